/*
 * Plain holder for a treeNum and an unfinishNum. No check keeps unfinishNum at or below treeNum,
 * and both are null until set.
 */
package com.jaldania.net.param;

public class PanningTree {
	
	private Integer treeNum;
	
	private Integer unfinishNum;

	public Integer getTreeNum() {
		return treeNum;
	}

	public void setTreeNum(Integer treeNum) {
		this.treeNum = treeNum;
	}

	public Integer getUnfinishNum() {
		return unfinishNum;
	}

	public void setUnfinishNum(Integer unfinishNum) {
		this.unfinishNum = unfinishNum;
	} 
	
}
