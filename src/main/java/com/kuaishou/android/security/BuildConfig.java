package com.kuaishou.android.security;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.kuaishou.android.security";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "allin";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.2.9";

  public static final String SDK_VERSION = "1.1.2.9";

  public static final String CONFIG_BLOB_1 = "4pv9a1xnIJkGK1eWHwb/usqhs8TvNv+AMmddRYUqOC7ClPJDVcpbrjtv9zuCh/7/6uhqKw3tOPH0DtM=";
  public static final String CONFIG_BLOB_2 = "4pv9a1xnIJkGK1eWHwb/usqhs8TvNv+AMmddRYUqOC7ClPJDVcpbrjtv9zuCh/7/6u5hO1DhPvs=";
  public static final String CONFIG_BLOB_3 = "4pv9a1xnIJkGK1eWHwb/usqhs8TvNv+AMmddRYUqOC7ClPJDVcpbrjtv9zuCh/7/6u5hO1DhPvu9AtrlU9HSKp6mIOg=";

  public static final boolean RELEASE_FLAG = false;

  public static final String LIB_VERSION = "1.1.5.5";
  public static final String SDK_NAME = "KWSecuritySDK";
}
