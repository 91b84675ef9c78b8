package com.jaldania.user.action.param;

import com.jaldania.database.Welfare;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * The welfare list.
 */
public class WelfareReply extends CommReply {
    private List<Welfare> welfareList;

    public List<Welfare> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<Welfare> welfareList) {
        this.welfareList = welfareList;
    }
}
