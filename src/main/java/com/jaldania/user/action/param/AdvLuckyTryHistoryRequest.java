package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Asks for the lucky-packet history; only the CommRequest fields are sent.
 */
public class AdvLuckyTryHistoryRequest extends CommRequest {
}
