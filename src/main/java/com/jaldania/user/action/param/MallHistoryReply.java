/*
 * Reply carrying an exchange history as a list of MallHistory entries; the list is held by
 * reference and is null if never set.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class MallHistoryReply extends CommReply {
    private static final long serialVersionUID = -1754254647985582729L;
    private List<MallHistory> historyList;

    public List<MallHistory> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<MallHistory> historyList) {
        this.historyList = historyList;
    }
}
