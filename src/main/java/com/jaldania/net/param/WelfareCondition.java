/*
 * Standalone bean, extending neither CommRequest nor CommReply, that pairs a condition string with
 * a boxed completion flag. Both fields stay null until their setters are called.
 */
package com.jaldania.net.param;

public class WelfareCondition {

	private String rewardCondition;
	private Boolean isComplete;
	
	public String getRewardCondition() {
		return rewardCondition;
	}
	public void setRewardCondition(String rewardCondition) {
		this.rewardCondition = rewardCondition;
	}
	public Boolean getIsComplete() {
		return isComplete;
	}
	public void setIsComplete(Boolean isComplete) {
		this.isComplete = isComplete;
	}
	
}
