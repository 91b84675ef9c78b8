/*
 * Describes one physical mall item with its id, image, name, coin cost, remaining count, status
 * and detail link; every accessor passes values through unchanged except the cost getter.
 */
package com.jaldania.user.action.param;

// 实物
public class MallReal {
    private Long id;

    private String banner;

    private String name;

    private Long costCoin;

    private Integer leftNum;

    private Integer status;

    private Long updateTime;

    private String detailUrl;

    public String getBanner() {
        return banner;
    }

    public Long getCostCoin() {
        // A missing cost reads as 0 rather than null, so callers can do arithmetic without a null
        // check; for example, an item whose costCoin was never set returns 0L, while its leftNum
        // and status still return null.
        return costCoin == null ? 0L : costCoin.longValue();
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getLeftNum() {
        return leftNum;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCostCoin(Long costCoin) {
        this.costCoin = costCoin;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeftNum(Integer leftNum) {
        this.leftNum = leftNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
