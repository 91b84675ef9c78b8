/*
 * True only when the lowercased hardware name matches mt plus four digits and the build ID, with
 * line breaks stripped, matches hm plus digits.
 */
package com.jaldania.util;

import android.os.Build;

public class SpecialPhone {
	public static boolean isMtk(){
		 String tag = Build.ID.toLowerCase();
		 String tag1 = Build.HARDWARE.toLowerCase();	 
		 tag = tag.replace("\n", "");
		 tag = tag.replace("\r", "");
		 if(tag1.matches("mt[0-9]{4}") && tag.matches("hm[0-9]+")){
			 return true;
		 }else{
			 return false;
		 }
	}
}
