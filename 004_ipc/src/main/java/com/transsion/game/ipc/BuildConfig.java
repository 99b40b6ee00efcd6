package com.transsion.game.ipc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.transsion.game.ipc";
  public static final String BUILD_TYPE = "release";
}
