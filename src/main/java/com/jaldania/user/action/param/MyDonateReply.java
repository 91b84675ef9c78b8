/*
 * Reply carrying a list of MyDonate records beside the CommReply fields; the list is stored and
 * returned as given.
 */
package com.jaldania.user.action.param;

import com.jaldania.database.MyDonate;
import com.jaldania.user.net.CommReply;

import java.util.List;

public class MyDonateReply extends CommReply {

    private List<MyDonate> myDonateList;

    public List<MyDonate> getMyDonateList() {
        return myDonateList;
    }

    public void setMyDonateList(List<MyDonate> myDonateList) {
        this.myDonateList = myDonateList;
    }
}
