package com.jaldania.user.action.param;

import com.jaldania.user.data.AdvRequestCategoryPojo;
import com.jaldania.user.net.CommRequest;

import java.util.List;

/**
 * Asks for ads by category, one entry per category.
 */
public class AdvGetRequest extends CommRequest {
    private List<AdvRequestCategoryPojo> requestList;

    public List<AdvRequestCategoryPojo> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<AdvRequestCategoryPojo> requestList) {
        this.requestList = requestList;
    }
}
