/*
 * Reply payload that adds a list of MallVirtual entries to the common CommReply fields; the list
 * stays null until the setter is called.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.MallVirtual;

import java.util.List;

public class VirtualListReply extends CommReply {
	private static final long serialVersionUID = -7260105398794946131L;

	private List<MallVirtual> mallVirtuals;

	public List<MallVirtual> getMallVirtuals() {
		return mallVirtuals;
	}

	public void setMallVirtuals(List<MallVirtual> mallVirtuals) {
		this.mallVirtuals = mallVirtuals;
	}
}
