/*
 * Checks that OAuth2Request and OAuth2Response come back unchanged after being written to a Parcel
 * and read back through their CREATOR. Every field is set, and the sent and read objects are
 * compared by their toString output.
 */
package com.transsion.game.communi.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAuth2ParcelsTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so it must be rewound to 0 or
            // the creator would read past what was written.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void requestSurvivesAParcel() {
        OAuth2Request sent = new OAuth2Request.Builder()
                .setBody("body")
                .addHeader(new CommuniHeader("h", "1"))
                .addExtra(new CommuniExtra("e", "2"))
                .build();
        OAuth2Request read = roundTrip(sent, OAuth2Request.CREATOR);
        // The comparison sees only what toString prints, so a field left out of it could be lost
        // without this test failing.
        assertEquals(sent.toString(), read.toString());
    }

    @Test
    public void responseSurvivesAParcel() {
        OAuth2Response sent = new OAuth2Response.ResponseBuilder()
                .setServiceVersionCode(7)
                .setServiceVersionName("7.0")
                .setStatusCode(200)
                .setStatusMessage("OK")
                .addHeader(new CommuniHeader("h", "1"))
                .setContentType("text/plain")
                .setBody("body")
                .addExtra(new CommuniExtra("e", "2"))
                .build();
        OAuth2Response read = roundTrip(sent, OAuth2Response.CREATOR);
        assertEquals(sent.toString(), read.toString());
    }
}
