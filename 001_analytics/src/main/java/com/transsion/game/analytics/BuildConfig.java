package com.transsion.game.analytics;

public final class BuildConfig {
    public static final String BUILD_TYPE = "publishRelease";
    public static final boolean DEBUG = false;
    public static final boolean LOGGABLE = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.transsion.game.analytics";
}
