/*
 * Pairs an Adv with an int seq and orders instances by seq, highest first.
 */
package com.jaldania.user.data;

public class RecommendAdvPojo implements Comparable{

	private Adv adv;
	private int seq;
	public Adv getAdv() {
		return adv;
	}
	public void setAdv(Adv adv) {
		this.adv = adv;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	
	@Override
    public int compareTo(Object another){
		// The argument is cast, so a value that is not a RecommendAdvPojo throws
		// ClassCastException and null throws NullPointerException. For example, with this.seq 2
		// and the other's seq 5, diff is 3 and the result is 1, so this sorts after the larger
		// seq.
		int diff = ((RecommendAdvPojo)another).getSeq() - this.getSeq();
		// Reduces diff to -1, 0 or 1, so equal seq values compare as 0.
		return diff > 0 ? 1 : (diff < 0 ? -1 :0);
	}
	
}
