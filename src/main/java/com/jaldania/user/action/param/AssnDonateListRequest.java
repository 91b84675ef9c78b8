package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Pages the union list after id, optionally filtered by a search text.
 */
public class AssnDonateListRequest extends CommRequest {
    private Long id;
    private String search;
    private Integer searchType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Integer getSearchType() {
        return searchType;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }
}
