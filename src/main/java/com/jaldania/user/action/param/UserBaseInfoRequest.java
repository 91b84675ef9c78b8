package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Asks for the coin balances; only the CommRequest fields are sent.
 */
public class UserBaseInfoRequest extends CommRequest {
}
