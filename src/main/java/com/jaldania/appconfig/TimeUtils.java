/*
 * Converts milliseconds to whole seconds, dropping the remainder and narrowing to int.
 */
package com.jaldania.appconfig;

public class TimeUtils {

	public static int toSeconds(long ms) {
		return (int)(ms / 1000);
	}
}
