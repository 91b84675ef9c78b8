/*
 * Reply that carries a list of PanningDown items and keeps the same list reference it is given.
 */
package com.jaldania.net.param;

import java.util.List;

public class PanningDownReply  extends CommReply {

	private List<PanningDown> downList;

	public List<PanningDown> getDownList() {
		return downList;
	}

	public void setDownList(List<PanningDown> downList) {
		this.downList = downList;
	}
	
	
}
