/*
 * Stand-in for the analytics SDK's AthenaAnalytics, which no registry serves: it has nothing to
 * set up, since AthenaCust.submit() writes each event to the Android log.
 */
package com.transsion.ga;

import android.content.Context;

public class AthenaAnalytics {

    public static void init(Context context, String tag, int appId, boolean test, boolean enable) {
    }

    public static void setTest(boolean test) {
    }
}
