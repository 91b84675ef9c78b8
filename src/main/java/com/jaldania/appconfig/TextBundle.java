/*
 * Plain holder of four public text fields, with no behaviour of its own.
 */
package com.jaldania.appconfig;

public class TextBundle {
    public String uid;
    public String utag;
    public String session;
    public String account;
}
