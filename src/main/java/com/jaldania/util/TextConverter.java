package com.jaldania.util;

import android.content.Context;

import java.text.Normalizer;

/**
 * Cleans typed names: convert drops characters other than letters (including Chinese), digits,
 * '_' and '-', such as emoji, punctuation and spaces; normalize folds full-width and compatibility
 * forms to their plain forms (NFKC), so "ＡＢ１" becomes "AB1".
 */
public class TextConverter {

	private static TextConverter instance;

	private TextConverter() {
	}

	/**
	 * The conversion needs no context; one instance serves every caller.
	 */
	public static TextConverter getInstance(Context context) {
		if (instance == null) {
			instance = new TextConverter();
		}
		return instance;
	}

	public String convert(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			if (Character.isLetterOrDigit(codePoint) || codePoint == '_' || codePoint == '-') {
				result.appendCodePoint(codePoint);
			}
			i += Character.charCount(codePoint);
		}
		return result.toString();
	}

	/**
	 * Throws NullPointerException for null text.
	 */
	public static String normalize(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFKC);
	}
}
