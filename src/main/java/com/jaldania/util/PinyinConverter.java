package com.jaldania.util;

import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {

    /**
     * Converts trimmed input to lower-case pinyin without tones, with ü written as v, joined
     * without separators. Characters outside U+4E00 to U+9FA5 are lower-cased and kept. On a
     * format error, the text built so far is returned.
     */
    public static String toPinyin(String input) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] chars = input.trim().toCharArray();
        String symbol = "";
        try {
            for (int i = 0; i < chars.length; i++) {
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] symbols = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    // For a character with several readings, only the first is used.
                    symbol += symbols[0];
                } else {
                    symbol += Character.toString(chars[i]).toLowerCase(Locale.ENGLISH);
                }
            }
        } catch(BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return symbol;
    }
}
