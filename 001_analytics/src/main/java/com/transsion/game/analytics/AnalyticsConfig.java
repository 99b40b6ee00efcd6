package com.transsion.game.analytics;

public class AnalyticsConfig {
    public static boolean enableAthena;

    static {
        // Athena reporting starts enabled; other code may still reassign this public field.
        AnalyticsConfig.enableAthena = true; }


}
