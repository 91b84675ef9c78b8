/*
 * Detail for the tree-type card: two nullable Integer counts stored and returned as given, with
 * nothing here keeping them consistent.
 */
package com.jaldania.user.action.param;

public class PanningTree {
    private Integer treeNum; // 已完成
    private Integer unfinishNum; //剩余数量

    public Integer getTreeNum() {
        return treeNum;
    }


    public Integer getUnfinishNum() {
        return unfinishNum;
    }

    public void setTreeNum(Integer treeNum) {
        this.treeNum = treeNum;
    }

    public void setUnfinishNum(Integer unfinishNum) {
        this.unfinishNum = unfinishNum;
    }
}
