/*
 * Returns true only when the lowercased Build.HARDWARE is "mt" plus four digits and Build.ID, with
 * newlines stripped, is "hm" plus digits.
 */
package com.jaldania.util;

import android.os.Build;

public class DeviceChecker {
	public static boolean isMtkDevice(){
		String id = Build.ID.toLowerCase();
		String hardware = Build.HARDWARE.toLowerCase();
		id = id.replace("\n", "").replace("\r", "");
		
		return hardware.matches("mt[0-9]{4}") && id.matches("hm[0-9]+");
	}
}
