/*
 * Request naming an assn_id, an id and a Long wincoin amount. The accessors mirror the underscore
 * field names, as in getAssn_id, and none of the values are validated here.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class AssnDonateSetRequest extends CommRequest {

	private Long assn_id;
	
	private Long id;
	
	private Long wincoin;

	public Long getAssn_id() {
		return assn_id;
	}

	public void setAssn_id(Long assn_id) {
		this.assn_id = assn_id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getWincoin() {
		return wincoin;
	}

	public void setWincoin(Long wincoin) {
		this.wincoin = wincoin;
	}
}
