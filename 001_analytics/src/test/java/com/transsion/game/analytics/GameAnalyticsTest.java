/*
 * Checks GameAnalytics from the outside. A tracked action becomes one AthenaCust log line whose
 * fields can be matched. Tracking before any init throws, an empty app key is refused, and each
 * init starts a new session id. The log line is read through TransparentActivityTest.onlyEvent,
 * which also asserts that it is the only one.
 */
package com.transsion.game.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameAnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tracksAGameAction() {
        GameAnalytics.init(new GameAnalytics.Builder(context, "key").setTest(true));
        GameAnalytics.tracker(Constants.ACTION_LEVEL_BEGIN, "1", null);

        String event = TransparentActivityTest.onlyEvent();
        assertTrue(event, event.startsWith("game_custom appid=3622 "));
        // Each field is matched with a leading space so that it cannot match as the tail of
        // another field; a null param is written as the text null.
        for (String entry : new String[]{"appkey=key", "session=" + GameAnalytics.getInstance().sessionId,
                "param1=1", "param2=null", "action=level_begin"}) {
            assertTrue(event, event.contains(" " + entry));
        }
    }

    @Test
    public void initRules() {
        // Clearing the static instance removes any init left by an earlier test, so the tracker
        // call finds no instance and throws.
        GameAnalytics.instance = null;
        assertThrows(NullPointerException.class, () -> GameAnalytics.tracker(Constants.ACTION_APP_START, null, null));

        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> GameAnalytics.init(new GameAnalytics.Builder(context, "")));
        assertEquals("appKey is empty!", empty.getMessage());

        GameAnalytics.init(new GameAnalytics.Builder(context, "key"));
        String first = GameAnalytics.getInstance().sessionId;
        // A second init with the same key still gives a different session id, so the id does not
        // come from the key alone.
        GameAnalytics.init(new GameAnalytics.Builder(context, "key"));
        assertNotEquals(first, GameAnalytics.getInstance().sessionId);
    }

    @Test
    public void isPureIsFalseWithoutTheAdSdk() {
        assertFalse(ReflexUtils.isPure());
    }
}
