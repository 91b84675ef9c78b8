package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Asks for the phone top-up packages; only the CommRequest fields are sent.
 */
public class CashhfPackagesRequest extends CommRequest {
}
