package com.torvenia.eric;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvenia.esports";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors_google";
  public static final int VERSION_CODE = 220;
  public static final String VERSION_NAME = "4.12.0";
  public static final String LOCALE = "en_US";
  public static final boolean FEATURE_FLAG_1 = true;
  public static final boolean FEATURE_FLAG_2 = true;
  public static final boolean FEATURE_FLAG_3 = true;
  public static final boolean FEATURE_FLAG_4 = true;
}
