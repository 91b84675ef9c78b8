/*
 * Reply that wraps a list of PanningPage entries and keeps the same list reference it is handed.
 */
package com.jaldania.net.param;

import java.util.List;

public class PanningPageReply extends CommReply{

	private List<PanningPage> pageList;

	public List<PanningPage> getPageList() {
		return pageList;
	}

	public void setPageList(List<PanningPage> pageList) {
		this.pageList = pageList;
	}
}
