/*
 * Reply that wraps a list of MallReal entries from the user action param package, stored as the
 * given reference.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.MallReal;

import java.util.List;

public class RealListReply extends CommReply{

	private static final long serialVersionUID = -7260105398794946131L;
	
	private List<MallReal> mallReals;

	public List<MallReal> getMallReals() {
		return mallReals;
	}

	public void setMallReals(List<MallReal> mallReals) {
		this.mallReals = mallReals;
	}
	
}
