package com.jaldania.net.param;

import java.io.Serializable;

/**
 * One address the weekly report of a group goes to.
 */
public class GroupEmailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
