/*
 * Immutable key/value header carried in the header lists of OAuth2Request and OAuth2Response and
 * parcelable for binder transfer. Its layout is the same as CommuniExtra.
 */
package com.transsion.game.communi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CommuniHeader implements Parcelable {

    public final String key;
    public final String value;

    public CommuniHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key then value in the order writeToParcel writes them; changing either side alone
     * corrupts the fields that follow in the same parcel.
     */
    protected CommuniHeader(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<CommuniHeader> CREATOR = new Creator<CommuniHeader>() {
        @Override
        public CommuniHeader createFromParcel(Parcel in) {
            return new CommuniHeader(in);
        }

        @Override
        public CommuniHeader[] newArray(int size) {
            return new CommuniHeader[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Renders as key=value, which is how headers appear inside OAuth2Request.toString.
        return key + "=" + value;
    }
}
