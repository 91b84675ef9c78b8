/*
 * Request naming one suggest_id as a boxed Long, which is null until set.
 */
package com.jaldania.net.param;

public class SuggestPraisRequest extends CommRequest{

	private Long suggest_id;

	public Long getSuggest_id() {
		return suggest_id;
	}

	public void setSuggest_id(Long suggest_id) {
		this.suggest_id = suggest_id;
	}

}
