package com.jaldania.net.param;

public class RecommendAdvPojo implements Comparable{

	private WallpaperPojo adv;
	private int seq;
	public WallpaperPojo getAdv() {
		return adv;
	}
	public void setAdv(WallpaperPojo adv) {
		this.adv = adv;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	
	/**
	 * Higher seq sorts first. With this.seq 2 against 5 it returns 1, so this goes after.
	 */
	@Override
    public int compareTo(Object another){
		int diff = ((RecommendAdvPojo)another).getSeq() - this.getSeq();
		return diff > 0 ? 1 : (diff < 0 ? -1 :0);
	}
	
}
