/*
 * Request payload that adds one boxed Integer to CommRequest; it is null unless set.
 */
package com.jaldania.net.param;

public class WallpaperGetScreenedRequest extends CommRequest  {
	private Integer bContainExpired;

	public Integer getBContainExpired() {
		return bContainExpired;
	}

	public void setBContainExpired(Integer bContainExpired) {
		this.bContainExpired = bContainExpired;
	}
}
