package com.nd.vpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.nd.vpn";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1201;

  public static final String VERSION_NAME = "1.2.1";
}
