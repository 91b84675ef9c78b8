package com.jaldania.util;

public class DateCalendarUtils {
	public static int getHourBranch(int hour) {
		/* 子 丑 寅 卯 辰 巳 午 未 申 酉 戌 亥 */
		hour = (hour + 2) % 12;
		if (hour==0) {
			hour = 12;
		}
		return hour;
	}
	
	public static int getConstellation(int month, int day ) {
		// The result is 1..12 by date range, starting with January 20 to February 18. Any month
		// outside 1..12 gives 0.
		if( month==1&&day>=20||month==2&&day<=18 ) {
			return 1;
		}else if( month==2&&day>=19||month == 3&&day<=20 ) {
			return 2;
		}else if( month==3&&day>=21||month == 4&&day<=19 ) {
			return 3;
		}else if( month==4&&day>=20||month == 5&&day<=20 ) {
			return 4;
		}else if( month==5&&day>=21||month == 6&&day<=21 ){
			return 5;
		}else if( month==6&&day>=22||month == 7&&day<=22 ) {
			return 6;
		}else if( month==7&&day>=23||month == 8&&day<=22 ) {
			return 7;
		}else if( month==8&&day>=23||month == 9&&day<=22 ) {
			return 8;
		}else if( month==9&&day>=23||month == 10&&day<=23 ) {
			return 9;
		}else if( month==10&&day>=24||month == 11&&day<=22 ) {
			return 10;
		}else if( month==11&&day>=23||month == 12&&day<=21 ) {
			return 11;
		}else if( month==12&&day>=22||month == 1&&day<=19 ) {
			return 12;
		}
		return 0;
	}
	public static int  getMonthBranch(int month) {
		/* 子 丑 寅 卯 辰 巳 午 未 申 酉 戌 亥 */
		month  = (month+10)%12;
		if( month==0 ) {
			month = 12;
		}
		return month;
	}
}
