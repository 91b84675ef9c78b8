/*
 * Request payload that carries a list of WallpaperCheckStatusPojo entries plus a boxed flag, on
 * top of CommRequest. Both fields are plain bean properties, so either may be null when sent.
 */
package com.jaldania.net.param;

import java.util.List;

public class WallpaperCheckStatusRequest  extends CommRequest {
	private List<WallpaperCheckStatusPojo> idUpdatetimeList;
	/**
	 * Boxed Boolean, so it remains null rather than false unless set explicitly.
	 */
	private Boolean bOnlyChanged;
	
	public List<WallpaperCheckStatusPojo> getIdUpdatetimeList() {
		return idUpdatetimeList;
	}
	public void setIdUpdatetimeList(List<WallpaperCheckStatusPojo> idUpdatetimeList) {
		this.idUpdatetimeList = idUpdatetimeList;
	}
	public Boolean getBOnlyChanged() {
		return bOnlyChanged;
	}
	public void setBOnlyChanged(Boolean bOnlyChanged) {
		this.bOnlyChanged = bOnlyChanged;
	}
	
}
