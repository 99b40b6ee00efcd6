/*
 * Stand-in for the Play Store's install-referrer service, which can't be had off a device: it
 * answers with the referrer details it was given, under the keys that the client library's
 * ReferrerDetails reads.
 */
package com.transsion.game.stubs;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public class PlayInstallReferrerService extends IGetInstallReferrerService.Stub {

    private final Bundle details = new Bundle();

    public PlayInstallReferrerService(String referrerUrl, long clickSeconds, long installBeginSeconds,
                                      long clickServerSeconds, long installBeginServerSeconds,
                                      String installVersion) {
        details.putString("install_referrer", referrerUrl);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        details.putLong("referrer_click_timestamp_server_seconds", clickServerSeconds);
        details.putLong("install_begin_timestamp_server_seconds", installBeginServerSeconds);
        details.putString("install_version", installVersion);
        details.putBoolean("google_play_instant", false);
    }

    @Override
    public Bundle c(Bundle request) {
        return new Bundle(details);
    }
}
