/*
 * Reports a floating-ad pull-up: it builds an event bundle from the launching intent, opens this
 * app's launch activity when the pkg, floatId and imgUrl extras are all present, sends the event
 * through GameAnalytics, then closes itself.
 */
package com.transsion.game.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransparentActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent source = getIntent();
            Bundle result = new Bundle();
            result.putString("element_type", "floatAd");
            result.putString("action_module", "pullup");
            // A partial set of extras is recorded as fail and does not open the app.
            if (source.hasExtra("pkg") && source.hasExtra("floatId") && source.hasExtra("imgUrl")) {
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                result.putString("element_id", source.getStringExtra("floatId"));
                result.putString("result_status", "success");
                result.putString("value", source.getStringExtra("pkg"));
                result.putString("imgUrl",source.getStringExtra("imgUrl"));
            } else {
                result.putString("result_status", "fail");
            }

            // Tracking is initialised with this activity before the event is sent.
            GameAnalytics.initTrack(new GameAnalytics.Builder(this));
            GameAnalytics.tracker(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finishing here closes the screen even when tracking throws.
            finish();
        }
    }
}
