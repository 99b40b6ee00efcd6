/*
 * Holds one mutable static flag, enableAthena, which starts as true.
 */
package com.transsion.game.analytics;

public class AnalyticsConfig {
    public static boolean enableAthena = true;
}
