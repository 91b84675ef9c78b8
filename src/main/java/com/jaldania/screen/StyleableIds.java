/*
 * Holds int arrays of attribute resource ids in the form Android styleable arrays take. A view
 * passes one of them to obtainStyledAttributes and reads each value at the position its id holds
 * in the array. Some arrays list ids as numeric constants and others through R.attr names. The
 * last three names share arrays defined earlier.
 */
package com.jaldania.screen;

public final class StyleableIds {

	/**
	 * Each id's position in its array is the index a TypedArray read uses, so inserting or
	 * reordering entries shifts every later index.
	 */
	public static final int[] attrIdsA = { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
	public static final int[] attrIdsB = { 2130771975, 2130771976 };
	public static final int[] attrIdsC = { 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
	/**
	 * Read by position: 0 text, 1 password, 2 phone, 3 number, 4 max length.
	 */
	public static final int[] floatEditTextView = { R.attr.floatEditText, R.attr.floatEditPassword, R.attr.floatEditPhone, R.attr.floatEditNumber, R.attr.floatEditMaxLength };
	public static final int[] attrIdsE = { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991 };
	public static final int[] attrIdsF = { 2130771992, 2130771993 };
	public static final int[] attrIdsG = { 2130771994, 2130771995, 2130771996, 2130771997 };
	public static final int[] attrIdsH = { 2130771998, 2130771999 };
	public static final int[] attrIdsI = { 2130772000, 2130772001, 2130772002 };
	public static final int[] attrIdsJ = { 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012 };
	public static final int[] attrIdsK = { 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022 };
	public static final int[] attrIdsL = { 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041 };
	public static final int[] shareThirdMarketGroup = { R.attr.shareOneLine };
	public static final int[] attrIdsN = { 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056 };
	public static final int[] attrIdsO = { 2130772057 };
	/**
	 * Readers rely on this order, from index 0 switchTrackOn through index 10
	 * switchThumbTextPadding.
	 */
	public static final int[] jaldaniaSwitch = { R.attr.switchTrackOn, R.attr.switchTrackOff, R.attr.switchMinHeight, R.attr.switchThumb, R.attr.switchTrack, R.attr.switchTextOn, R.attr.switchTextOff, R.attr.switchPadding, R.attr.switchTextAppearance, R.attr.switchMinWidth, R.attr.switchThumbTextPadding };
	/**
	 * Read by position: 0 switchTextColor through 7 switchTextAllCaps.
	 */
	public static final int[] jaldaniaSwitchTextAppearance = { R.attr.switchTextColor, R.attr.switchTextSize, R.attr.switchTextStyle, R.attr.switchTypeface, R.attr.switchTextColorHighlight, R.attr.switchTextColorHint, R.attr.switchTextColorLink, R.attr.switchTextAllCaps };
	public static final int[] attrIdsR = { 2130772077 };
	public static final int[] attrIdsS = { 2130772078, 2130772079, 2130772080, 2130772081 };

	/**
	 * Arrays named after the view that reads them. The first two ids come just before attrIdsA;
	 * the others reuse ranges above. res/values/attrs.xml declares every id in this order.
	 */
	public static final int[] stateTitleTextView = { 2130771968 };
	public static final int[] numberLockPatternViewAttrs = { 2130771969 };
	/**
	 * These are the same array objects, not copies, so changing an element of attrIdsG also
	 * changes waterFillView.
	 */
	public static final int[] waterFillView = attrIdsG;
	public static final int[] pageIndicator = attrIdsH;
	public static final int[] multiStateView = attrIdsI;
}
