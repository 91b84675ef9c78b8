package com.jaldania.screen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldania.screen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_baidu";
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "3.0.7";
}
