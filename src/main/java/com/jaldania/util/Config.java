/*
 * Divides a value by 1000 and truncates toward zero, so 2999 becomes 2.
 */
package com.jaldania.util;

public class Config {

    /**
     * 用于单位换算
     */
    public static final int CONVER_MUL = 1000;

    public static int convert(long date) {
        return (int) (date / CONVER_MUL);
    }

    public static int convert(int date) {
        return date / CONVER_MUL;
    }

}
