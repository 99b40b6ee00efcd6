/*
 * Reads the Play install referrer and sends its query parameters and timestamps to the analytics
 * tracker, at most once per install. init sets up tracking, then opens an asynchronous
 * InstallReferrerClient connection. On success the callback compares the server install-begin
 * timestamp with the value stored in a private file named game_refer. Only when they differ does
 * it overwrite the file and report.
 */
package com.transsion.game.refer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.transsion.game.analytics.GameAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;

public class GameRefer {

    /**
     * Returns at once; the referrer work runs later in the callback, which relies on tracking
     * having been initialised on the line below.
     */
    public static void init(Context context) {
        GameAnalytics.initTrack(new GameAnalytics.Builder(context));
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            // The file is created empty on first run so that opening it for
                            // reading below cannot fail for a missing file.
                            File file = new File(context.getFilesDir() + File.separator + "game_refer");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            String reportedInstallTime = "";
                            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                // One read of up to 1024 bytes is enough because only a decimal
                                // long is ever stored; an empty file gives len -1, leaving
                                // reportedInstallTime as "".
                                byte[] bytes = new byte[1024];
                                int len = fileInputStream.read(bytes);
                                if (len > 0) {
                                    reportedInstallTime = new String(bytes, 0, len);
                                }
                            }
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            long installBeginServerSeconds = response.getInstallBeginTimestampServerSeconds();
                            // Decodes the URL-encoded referrer as UTF-8, so
                            // "utm_source%3Dx%26utm_medium%3Dy" becomes
                            // "utm_source=x&utm_medium=y" before it is split.
                            String referrerUrl = URLDecoder.decode(response.getInstallReferrer(), "utf-8");
                            Log.d("refer", "Url:" + referrerUrl);
                            Log.d("refer", "Click:" + response.getReferrerClickTimestampSeconds());
                            Log.d("refer", "Click server:" + response.getReferrerClickTimestampServerSeconds());
                            Log.d("refer", "install:" + response.getInstallBeginTimestampSeconds());
                            Log.d("refer", "install server:" + installBeginServerSeconds);
                            Log.d("refer", "install version:" + response.getInstallVersion());
                            // The server install time identifies an install; report only once per install.
                            String installTime = installBeginServerSeconds + "";
                            // Compares decimal text; on first run "" never equals a value such as
                            // "1234567890", so the report is sent.
                            if (!reportedInstallTime.equals(installTime)) {
                                // The new timestamp replaces the old one and is saved before
                                // tracking, so a later failure in tracker still prevents a resend.
                                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                    fileOutputStream.write(installTime.getBytes());
                                }
                                Bundle bundle = new Bundle();
                                String[] params = referrerUrl.split("&");
                                for (int i = 0; i < params.length; i++) {
                                    // A limit of 2 keeps any further '=' in the value, so "a=b=c"
                                    // stores key a with "b=c", while a bare "flag" is skipped; a
                                    // repeated key keeps its last value.
                                    String[] args = params[i].split("=", 2);
                                    if (args.length == 2) {
                                        bundle.putString(args[0], args[1]);
                                    }
                                }
                                // These fixed keys are put after the referrer pairs, so they
                                // replace any referrer parameter with the same name.
                                bundle.putLong("clickTime", response.getReferrerClickTimestampSeconds());
                                bundle.putLong("srvClickTime", response.getReferrerClickTimestampServerSeconds());
                                bundle.putLong("installTime", response.getInstallBeginTimestampSeconds());
                                bundle.putLong("srvInstallTime", installBeginServerSeconds);
                                bundle.putString("version", response.getInstallVersion());
                                GameAnalytics.tracker(bundle);
                            }
                        } catch (Exception e) {
                            // Any failure in reading the file, fetching details or decoding skips
                            // the report; if it happens before the write, the next init tries
                            // again.
                            e.printStackTrace();
                        } finally {
                            // Closed on every path, once the details are read or have failed.
                            referrerClient.endConnection();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection could not be established.
                        break;
                }
            }

            // A dropped connection is ignored and no reconnection is attempted.
            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });

    }

}
