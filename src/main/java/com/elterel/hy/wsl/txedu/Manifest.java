package com.elterel.hy.wsl.txedu;

/**
 * Permission names here use application id com.elterel.hy.wsl.elterel, not this package.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to use JPush service. Developer can create permission that prevents other
     * applications than the specific one from intercepting the JPush messages maliciously.
     */
    public static final String JPUSH_MESSAGE = "com.elterel.hy.wsl.elterel.permission.JPUSH_MESSAGE";
  }
}
