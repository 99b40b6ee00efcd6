/*
 * Compile-time build constants for this module; OAuth2Request.Builder takes its default SDK
 * version name from versionName.
 */
package com.transsion.game.communi;

public final class BuildInfo {
    public static final String applicationId = "com.transsion.game.communi";
    public static final String buildType = "publishRelease";
    public static final boolean debug = false;
    public static final long versionCode = 1;
    public static final String versionName = "1.0.0.0";
}
