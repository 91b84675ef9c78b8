package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * Bill entries of one day and type.
 */
public class BillReply extends CommReply {
    private List<Bill> billList;

    public List<Bill> getBillList() {
        return billList;
    }

    public void setBillList(List<Bill> billList) {
        this.billList = billList;
    }
}
