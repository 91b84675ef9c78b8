package com.jaldania.appconfig;

/**
 * Plain data holder; all four fields are public and start out null.
 */
public class TextBundle {
    public String label;
    public String value;
    public String hint;
    public String extra;
}
