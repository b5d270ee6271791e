package com.valretix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valretix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "generic";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "4.4.2";
}
