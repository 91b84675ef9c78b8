/*
 * Reply that wraps a list of MyDonate rows from the database package. The list is stored as given
 * and stays null until set.
 */
package com.jaldania.net.param;

import com.jaldania.database.MyDonate;

import java.util.List;

public class MyDonateReply extends CommReply{
	private List<MyDonate> myDonateList;

	public List<MyDonate> getMyDonateList() {
		return myDonateList;
	}

	public void setMyDonateList(List<MyDonate> myDonateList) {
		this.myDonateList = myDonateList;
	}
}
