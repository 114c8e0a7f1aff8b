package com.elterel.hy.wsl.txedu;

/**
 * Auto-generated file. Do not modify.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.elterel.hy.wsl.elterel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "edu";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.7.0";
  // Field from build type: release
  public static final boolean LOG_DEBUG = false;
  // Field from product flavor: edu
  public static final boolean HAS_EC = true;
}
