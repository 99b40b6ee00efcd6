/*
 * Wraps an analytics SDK to send custom game events tagged with an app key and a per-instance
 * session id. init builds the shared instance from a Builder: the constructor first sets up the
 * SDK and then checks the key. The string tracker reads that instance to fill a Bundle and hands
 * the Bundle to the Bundle overload, which submits it. Calling the string tracker before init
 * throws from getInstance.
 */
package com.transsion.game.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.transsion.athenacust.AthenaCust;
import com.transsion.ga.AthenaAnalytics;

import java.util.UUID;

public class GameAnalytics {

    /**
     * Assigned by init; volatile so a thread that calls tracker sees an instance that another
     * thread assigned.
     */
    public volatile static GameAnalytics instance;

    public GameAnalytics(Builder builder) {
        // The SDK is initialized before the key check, so a null or empty key still leaves the SDK
        // set up when the constructor throws.
        initTrack(builder);
        appKey = Builder.getAppKey(builder);
        // A new random session id is made for each instance, so each init call starts a new
        // session.
        sessionId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey is empty!");
        }
    }

    public String appKey;
    public String sessionId;

    public static void init(Builder builder) {
        GameAnalytics.instance = new GameAnalytics(builder);
    }

    /**
     * Sets up the analytics SDK only, as the constructor does, with no app key and no instance.
     */
    public static void initTrack(Builder builder) {
        AthenaAnalytics.init(Builder.getContext(builder), "GameAnalytics", Constants.APPID, Builder.isTest(builder), true);
        AthenaAnalytics.setTest(Builder.isTest(builder));
    }

    public static GameAnalytics getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("You should invoke the init method first!");
    }

    public static class Builder {

        public final Context context;
        public final String appKey;
        public boolean test;

        public Builder(Context context, @NonNull String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        public Builder(Context context) {
            this(context, null);
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isTest(Builder builder) {
            return builder.test;
        }

        public static String getAppKey(Builder builder) {
            return builder.appKey;
        }

        public Builder setTest(boolean test) {
            this.test = test;
            return this;
        }
    }

    public static void tracker(String action, String param1, String param2) {
        Bundle data = new Bundle();
        // Each getInstance call here throws NullPointerException if init has not run.
        data.putString(Constants.KEY_APPKEY, getInstance().appKey);
        data.putString(Constants.KEY_SESSION, getInstance().sessionId);
        data.putString(Constants.KEY_PARAM1, param1);
        data.putString(Constants.KEY_PARAM2, param2);
        data.putString(Constants.KEY_ACTION, action);

        tracker(data);
    }

    /**
     * Sends the bundle as one event, with no app key or session added.
     */
    public static void tracker(Bundle data) {
        new AthenaCust(Constants.EVENT_CUST, Constants.APPID).trackCommon(data, null).submit();
    }
}
