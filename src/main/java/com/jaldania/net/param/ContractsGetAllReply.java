/*
 * Reply that carries a list of Contracts database records under the property name phonebooks. The
 * list reference is stored and returned unchanged.
 */
package com.jaldania.net.param;

import com.jaldania.database.Contracts;

import java.util.List;

public class ContractsGetAllReply extends CommReply {

	private List<Contracts> phonebooks;

	public List<Contracts> getPhonebooks() {
		return phonebooks;
	}

	public void setPhonebooks(List<Contracts> phonebooks) {
		this.phonebooks = phonebooks;
	}
}
