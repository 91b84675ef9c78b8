/*
 * Reply with a group's level, plus a score and a member limit for both the current and the next
 * level. The class only stores these values and computes nothing from them.
 */
package com.jaldania.net.param;

public class GroupLevelReply extends CommReply{

	private static final long serialVersionUID = -463744751026820008L;
	
	/**
	 * Every field here is a boxed Integer and stays null until its setter runs, so a caller that
	 * unboxes level or a score must check for null first.
	 */
	private Integer level;

	/**
	 * currScore and nextScore are set on their own and never compared here. For example, a current
	 * score of 120 with a next score of 100 is accepted as given.
	 */
	private Integer currScore;

	private Integer nextScore;

	private Integer currMemberMax;

	private Integer nextMemberMax;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getCurrScore() {
		return currScore;
	}

	public void setCurrScore(Integer currScore) {
		this.currScore = currScore;
	}

	public Integer getNextScore() {
		return nextScore;
	}

	public void setNextScore(Integer nextScore) {
		this.nextScore = nextScore;
	}

	public Integer getCurrMemberMax() {
		return currMemberMax;
	}

	public void setCurrMemberMax(Integer currMemberMax) {
		this.currMemberMax = currMemberMax;
	}

	public Integer getNextMemberMax() {
		return nextMemberMax;
	}

	public void setNextMemberMax(Integer nextMemberMax) {
		this.nextMemberMax = nextMemberMax;
	}
	
}
