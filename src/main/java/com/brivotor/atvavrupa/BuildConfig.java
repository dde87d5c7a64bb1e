package com.brivotor.atvavrupa;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivotor.atvavrupa";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.14";
  public static final int VERSION_CODE = 114;
}
