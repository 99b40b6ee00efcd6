/*
 * Drives TransparentActivity through Robolectric using the extras it reads from its intent. With
 * pkg, floatId and imgUrl all present, it starts the launcher activity, logs one success event and
 * finishes. With imgUrl missing, it starts nothing, logs a fail event and still finishes. It also
 * checks that the manifest entry is exported and uses a translucent, title-less theme.
 */
package com.transsion.game.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private ComponentName launcher;

    /**
     * Registers a launcher activity in Robolectric's package manager, with a MAIN intent filter in
     * the LAUNCHER category, so the activity's launch lookup has a target to resolve to.
     */
    @Before
    public void registerLauncher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        launcher = new ComponentName(app.getPackageName(), "com.example.game.MainActivity");
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void pullUpStartsTheGameAndReportsSuccess() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)
                .putExtra("pkg", "com.example.game")
                .putExtra("floatId", "f7")
                .putExtra("imgUrl", "http://img/1.png");
        // Only create() is driven, so the start, the event and the finish are all expected to
        // happen during onCreate.
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).create().get();

        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        String event = onlyEvent();
        assertTrue(event, event.startsWith("game_custom appid=3622 "));
        for (String entry : new String[]{"element_type=floatAd", "action_module=pullup", "result_status=success",
                "element_id=f7", "value=com.example.game", "imgUrl=http://img/1.png"}) {
            assertTrue(event, event.contains(" " + entry));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingExtraReportsFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)
                .putExtra("pkg", "com.example.game")
                .putExtra("floatId", "f7");
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).create().get();

        // Null means no activity was started at all; with imgUrl absent, nothing is launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(onlyEvent().contains(" result_status=fail"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declaredExportedAndTranslucent() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, TransparentActivity.class), 0);
        assertTrue(info.exported);
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar, info.theme);
    }

    /**
     * Asserts that exactly one line was logged under the AthenaCust tag and returns its message,
     * so a second event within one test fails here.
     */
    static String onlyEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AthenaCust");
        assertEquals(1, logs.size());
        return logs.get(0).msg;
    }
}
