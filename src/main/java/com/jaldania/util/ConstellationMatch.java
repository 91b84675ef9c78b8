/*
 * Turns a birth month and day into a sign number from 1 (水瓶) to 12 (摩羯). It also turns a sign
 * number into its drawable id or Chinese name, giving 0 or an empty string for invalid input. Two
 * adjust methods shift sign numbers between this numbering and the numbering used by the server.
 */
package com.jaldania.util;

import com.jaldania.screen.R;

public class ConstellationMatch {

	public final static int SHUIPING = 1;// 水瓶
	public final static int SHUANGYU = 2;// 双鱼
	public final static int BAIYANG = 3;// 白羊
	public final static int JINNIU = 4;// 金牛
	public final static int SHUANGZI = 5;// 双子
	public final static int JUXIE = 6;// 巨蟹
	public final static int SHIZI = 7;// 狮子
	public final static int CHUNV = 8;// 处女
	public final static int TIANPING = 9;// 天平
	public final static int TIANXIE = 10;// 天蝎
	public final static int SHESHOU = 11;// 射手
	public final static int MOUJIE = 12;// 摩羯

	/**
	 * @param month
	 *            用户的出生月
	 * @param day
	 *            用户出生日
	 * @return 星座号，日期无效时返回0
	 */
	public static int getConstellation(int month, int day) {
		// Each test pairs the tail of one month with the head of the next. Day is not checked
		// against month length, so (2, 30) gives SHUANGYU. (1, 10) fails every earlier test and
		// matches the last one, MOUJIE, and a month outside 1 to 12 gives 0.
		return ((month == 1 && day >= 20) || (month == 2 && day <= 18)) ? SHUIPING
				: ((month == 2 && day >= 19) || (month == 3 && day <= 20)) ? SHUANGYU
						: ((month == 3 && day >= 21) || (month == 4 && day <= 19)) ? BAIYANG
								: ((month == 4 && day >= 20) || (month == 5 && day <= 20)) ? JINNIU
										: ((month == 5 && day >= 21) || (month == 6 && day <= 21)) ? SHUANGZI
												: ((month == 6 && day >= 22) || (month == 7 && day <= 22)) ? JUXIE
														: ((month == 7 && day >= 23) || (month == 8 && day <= 22)) ? SHIZI
																: ((month == 8 && day >= 23) || (month == 9 && day <= 22)) ? CHUNV
																		: ((month == 9 && day >= 23) || (month == 10 && day <= 23)) ? TIANPING
																				: ((month == 10 && day >= 24) || (month == 11 && day <= 22)) ? TIANXIE
																						: ((month == 11 && day >= 23) || (month == 12 && day <= 21)) ? SHESHOU
																								: ((month == 12 && day >= 22) || (month == 1 && day <= 19)) ? MOUJIE
																										: 0;
	}

	/**
	 * 根据星座得到图片ID
	 * 
	 * @param constell
	 *            星座号
	 * @return 图片ID，无效星座返回0
	 */
	public static int getImage(int constell) {
		// Any value outside 1 to 12, including the 0 from an invalid date, leaves image at 0, so
		// callers must treat 0 as no icon.
		int image = 0;
		switch (constell) {
		case SHUIPING:
			image = R.drawable.icon_xz_shuiping;
			break;
		case SHUANGYU:
			image = R.drawable.icon_xz_shuangyu;
			break;
		case BAIYANG:
			image = R.drawable.icon_xz_baiyang;
			break;
		case JINNIU:
			image = R.drawable.icon_xz_jinniu;
			break;
		case SHUANGZI:
			image = R.drawable.icon_xz_shuangzi;
			break;
		case JUXIE:
			image = R.drawable.icon_xz_juxie;
			break;
		case SHIZI:
			image = R.drawable.icon_xz_shizi;
			break;
		case CHUNV:
			image = R.drawable.icon_xz_chunv;
			break;
		case TIANPING:
			image = R.drawable.icon_xz_tianping;
			break;
		case TIANXIE:
			image = R.drawable.icon_xz_tianxie;
			break;
		case SHESHOU:
			image = R.drawable.icon_xz_sheshou;
			break;
		case MOUJIE:
			image = R.drawable.icon_xz_moujie;
			break;
		}
		return image;
	}

	/**
	 * 用户出生日对应的星座图片
	 * 
	 * @param month
	 *            出生月
	 * @param day
	 *            出生日
	 * @return 图片ID
	 */
	public static int getImage(int month, int day) {
		int constell = 0;
		constell = getConstellation(month, day);
		return getImage(constell);
	}

	/**
	 * 根据星座得到对应名称
	 * 
	 * @param constell
	 *            星座号
	 * @return 星座名称，无效星座返回空串
	 */
	public static String getName(int constell) {
		// Same fallback as getImage: an unknown sign number returns an empty string rather than
		// null.
		String name = "";
		switch (constell) {
		case SHUIPING:
			name = "水瓶";
			break;
		case SHUANGYU:
			name = "双鱼";
			break;
		case BAIYANG:
			name = "白羊";
			break;
		case JINNIU:
			name = "金牛";
			break;
		case SHUANGZI:
			name = "双子";
			break;
		case JUXIE:
			name = "巨蟹";
			break;
		case SHIZI:
			name = "狮子";
			break;
		case CHUNV:
			name = "处女";
			break;
		case TIANPING:
			name = "天平";
			break;
		case TIANXIE:
			name = "天蝎";
			break;
		case SHESHOU:
			name = "射手";
			break;
		case MOUJIE:
			name = "摩羯";
			break;
		}
		return name;
	}

	/**
	 * 根据用户输入日期获得对应的星座名称
	 * 
	 * @param month
	 *            出生月
	 * @param day
	 *            出生日
	 * @return 星座名称
	 */
	public static String getName(int month, int day) {
		int constell = 0;
		constell = getConstellation(month, day);
		return getName(constell);
	}

	/**
	 * 根据服务器传过来的星座号，返回一个不同的星座号，解决桌面显示和网络交互两个星座顺序不一致的问题
	 * 
	 * @return 本地星座号
	 */
	public static int AdjustNetConstell(int netConstell) {
		int constell;

		// Adds 2 modulo 12 and maps 0 to 12: server 1 becomes 3, 10 becomes 12, 11 becomes 1. For
		// inputs 1 to 12 it is the inverse of AdjustLocalConstell, and other values are not
		// rejected.
		constell = (netConstell + 2) % 12;

		if (constell == 0)
			constell = 12;

		return constell;
	}

	/**
	 * 根据本地的得到的星座号，返回一个不同的星座号，解决桌面显示和网络交互两个星座顺序不一致的问题
	 * 
	 * @param localConstell
	 *            本地星座号
	 * @return 网络星座号
	 */
	public static int AdjustLocalConstell(int localConstell) {
		int constell;

		// Adds 10 modulo 12, the same as subtracting 2: local 3 becomes 1, 12 becomes 10, 1
		// becomes 11, undoing AdjustNetConstell.
		constell = (localConstell + 10) % 12;

		if (constell == 0)
			constell = 12;

		return constell;
	}

}
