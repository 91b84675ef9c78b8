package com.jaldania.user.action.param;

import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;

/**
 * ClassName: AdvShareReply. <br/>
 */
public class AdvShareReply extends CommReply {
	/**
	 * The shared advertisement is an Adv and is null until set.
	 */
	private Adv adv;

	public Adv getAdv() {
		return adv;
	}

	public void setAdv(Adv adv) {
		this.adv = adv;
	}

}
