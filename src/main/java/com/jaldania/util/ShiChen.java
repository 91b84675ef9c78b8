/*
 * Maps the numbers 1 to 12 to Chinese two-hour period labels, each carrying its clock range; count
 * 1 is 23:00 to 1:00 and each following count moves two hours later.
 */
package com.jaldania.util;

public class ShiChen {
	public static String getShiChen(int count) {
		String shiChen = "";
		switch (count) {
		case 1:
			shiChen = "子时（23:00 ~ 1:00）";
			break;
		case 2:
			shiChen = "丑时（1:00 ~ 3:00）";
			break;
		case 3:
			shiChen = "寅时（3:00 ~ 5:00）";
			break;
		case 4:
			shiChen = "卯时（5:00 ~ 7:00）";
			break;
		case 5:
			shiChen = "辰时（7:00 ~ 9:00）";
			break;
		case 6:
			shiChen = "巳时（9:00 ~ 11:00）";
			break;
		case 7:
			shiChen = "午时（11:00 ~ 13:00）";
			break;
		case 8:
			shiChen = "未时（13:00 ~ 15:00）";
			break;
		case 9:
			shiChen = "申时（15:00 ~ 17:00）";
			break;
		case 10:
			shiChen = "酉时（17:00 ~ 19:00）";
			break;
		case 11:
			shiChen = "戌时（19:00 ~ 21:00）";
			break;
		case 12:
			shiChen = "亥时（21:00 ~ 23:00）";
			break;
		// Any other count, including 0 or 13, returns the empty string.
		default:
			break;
		}
		return shiChen;
	}
}
