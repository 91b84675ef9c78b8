/*
 * Reply that carries a list of Panning entries from the user action param package. The list is
 * stored as passed and may be null.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.Panning;

import java.util.List;

public class PanningReply extends CommReply{

	private static final long serialVersionUID = -6323098391718528852L;
	
	private List<Panning> panningList;

	public List<Panning> getPanningList() {
		return panningList;
	}

	public void setPanningList(List<Panning> panningList) {
		this.panningList = panningList;
	}
	
}
