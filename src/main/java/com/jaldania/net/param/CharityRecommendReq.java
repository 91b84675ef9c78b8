package com.jaldania.net.param;

/**
 * Asks for a fresh set of recommended charities; it carries only the common fields.
 */
public class CharityRecommendReq extends CommRequest {

	private static final long serialVersionUID = 1L;
}
