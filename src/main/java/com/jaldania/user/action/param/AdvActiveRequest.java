package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Asks for the ads the user has selected; only the CommRequest fields are sent.
 */
public class AdvActiveRequest extends CommRequest {
}
