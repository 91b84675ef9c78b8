package com.jaldania.user.data;

/**
 * One category of an AdvGetRequest: up to count ads, after expect when it is set.
 */
public class AdvRequestCategoryPojo {
    private Long categoryId;
    private Long expect;
    private Integer count;

    public AdvRequestCategoryPojo(Long categoryId, Long expect, Integer count) {
        this.categoryId = categoryId;
        this.expect = expect;
        this.count = count;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getExpect() {
        return expect;
    }

    public Integer getCount() {
        return count;
    }
}
