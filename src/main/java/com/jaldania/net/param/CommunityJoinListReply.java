/*
 * Reply that holds one CommunityInfo list alongside the inherited CommReply state. Nothing here
 * copies, sorts or checks the list; it is passed through by reference.
 */
package com.jaldania.net.param;

import java.util.List;

public class CommunityJoinListReply extends CommReply {

	private static final long serialVersionUID = -3736147412657276419L;
	
	private List<CommunityInfo> communityList;

	public List<CommunityInfo> getCommunityList() {
		return communityList;
	}

	public void setCommunityList(List<CommunityInfo> communityList) {
		this.communityList = communityList;
	}

}
