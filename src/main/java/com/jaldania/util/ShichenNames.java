/*
 * Maps a traditional two-hour period number, 1 through 12, to its label with its clock range,
 * where 1 starts at 23:00 and each later number starts two hours on.
 */
package com.jaldania.util;

public class ShichenNames {
	public static String getShichenName(int shichen) {
		String name = "";
		switch (shichen) {
		case 1:
			name = "子时（23:00 ~ 1:00）";
			break;
		case 2:
			name = "丑时（1:00 ~ 3:00）";
			break;
		case 3:
			name = "寅时（3:00 ~ 5:00）";
			break;
		case 4:
			name = "卯时（5:00 ~ 7:00）";
			break;
		case 5:
			name = "辰时（7:00 ~ 9:00）";
			break;
		case 6:
			name = "巳时（9:00 ~ 11:00）";
			break;
		case 7:
			name = "午时（11:00 ~ 13:00）";
			break;
		case 8:
			name = "未时（13:00 ~ 15:00）";
			break;
		case 9:
			name = "申时（15:00 ~ 17:00）";
			break;
		case 10:
			name = "酉时（17:00 ~ 19:00）";
			break;
		case 11:
			name = "戌时（19:00 ~ 21:00）";
			break;
		case 12:
			name = "亥时（21:00 ~ 23:00）";
			break;
		}
		// Any number outside 1..12 matches no case, so the empty string is returned.
		return name;
	}
}
