/*
 * Stand-in for the analytics SDK's AthenaCust, which no registry serves: submit() records the
 * event that would be sent (its name, app id and every entry of its bundle) in the Android log
 * under the tag AthenaCust.
 */
package com.transsion.athenacust;

import android.os.Bundle;
import android.util.Log;

public class AthenaCust {

    public static final String TAG = "AthenaCust";

    private final String name;
    private final int appId;
    private Bundle data;

    public AthenaCust(String name, int appId) {
        this.name = name;
        this.appId = appId;
    }

    public AthenaCust trackCommon(Bundle data, Bundle extra) {
        this.data = data;
        return this;
    }

    public void submit() {
        StringBuilder event = new StringBuilder(name).append(" appid=").append(appId);
        if (data != null) {
            for (String key : data.keySet()) {
                event.append(' ').append(key).append('=').append(data.get(key));
            }
        }
        Log.i(TAG, event.toString());
    }
}
