/*
 * Request that extends CommRequest with a date string and a type code. The constants give income
 * as 1 and expense as 0.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommRequest;

public class BillReuqest extends CommRequest {
	public static final int TYPE_INCOME = 1;
	public static final int TYPE_EXPEND = 0;
	
	private String date;
	private Integer type;
	
	public String getDate() {
		return date;
	}
	public Integer getType() {
		return type;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * Accepts any Integer, not only the two constants.
	 */
	public void setType(Integer type) {
		this.type = type;
	}
}
