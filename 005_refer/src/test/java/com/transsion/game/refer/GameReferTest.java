/*
 * Tests GameRefer.init against a Play Store install-referrer service set up under Robolectric, and
 * reads the reported event back from the Android log under the tag AthenaCust. installPlayStore()
 * registers the store package, its referrer service and the binder that answers it.
 * initAndGetEvents() runs init, drains the main looper so the binding completes, and returns every
 * AthenaCust log line written so far.
 */
package com.transsion.game.refer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.transsion.game.stubs.PlayInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameReferTest {

    private static final String VENDING = "com.android.vending";

    private final Application application = RuntimeEnvironment.getApplication();

    private void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = VENDING;
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = VENDING;
        shadowOf(application.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(VENDING,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(application.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // The referrer is URL-encoded; the expected entries below show it split on '&' and each
        // pair split at its first '=', so "k=a=b" survives whole and "bare", having no '=', is
        // dropped. The numbers 11 to 14 come back as clickTime, installTime, srvClickTime and
        // srvInstallTime.
        shadowOf(application).setComponentNameAndServiceForBindService(service,
                new PlayInstallReferrerService("utm_source%3Dgp%26k%3Da%3Db%26bare", 11, 12, 13, 14, "1.2"));
    }

    private List<ShadowLog.LogItem> initAndGetEvents() {
        GameRefer.init(application);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("AthenaCust");
    }

    @Test
    public void reportsTheReferrerOncePerInstall() throws Exception {
        installPlayStore();
        List<ShadowLog.LogItem> events = initAndGetEvents();
        assertEquals(1, events.size());
        String event = events.get(0).msg;
        for (String entry : new String[]{"utm_source=gp", "k=a=b", "clickTime=11", "installTime=12",
                "srvClickTime=13", "srvInstallTime=14", "version=1.2"}) {
            assertTrue(event, event.contains(" " + entry));
        }
        assertFalse(event, event.contains("bare"));
        File remembered = new File(application.getFilesDir(), "game_refer");
        // The file keeps the install-begin server seconds, 14, the same value reported as
        // srvInstallTime.
        assertEquals("14", new String(Files.readAllBytes(remembered.toPath())));

        // The log is not cleared between calls, so a count still at 1 means the second init sent
        // no new event.
        assertEquals(1, initAndGetEvents().size());
    }

    @Test
    public void withoutThePlayStoreNothingIsSent() {
        assertEquals(0, initAndGetEvents().size());
    }
}
