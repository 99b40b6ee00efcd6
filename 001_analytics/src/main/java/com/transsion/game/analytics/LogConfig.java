package com.transsion.game.analytics;

/**
 * Whether this module writes its diagnostic logs; off unless set, like BuildConfig.LOGGABLE.
 */
public class LogConfig {
    /**
     * Static and non-final, so it can be switched at runtime.
     */
    public static boolean enabled = BuildConfig.LOGGABLE;
}
