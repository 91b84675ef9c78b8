/*
 * Request naming a commonweal_id, an id and a Long wincoin amount. It mirrors
 * AssnDonateSetRequest, with commonweal_id in place of assn_id, and none of the values are
 * validated here.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class CoDonateSetRequest extends CommRequest {

	private Long commonweal_id;
	
	private Long id;
	
	private Long wincoin;

	public Long getCommonweal_id() {
		return commonweal_id;
	}

	public void setCommonweal_id(Long commonweal_id) {
		this.commonweal_id = commonweal_id;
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
