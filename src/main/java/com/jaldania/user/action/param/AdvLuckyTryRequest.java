package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * One shake for a lucky packet; only the CommRequest fields are sent.
 */
public class AdvLuckyTryRequest extends CommRequest {
}
