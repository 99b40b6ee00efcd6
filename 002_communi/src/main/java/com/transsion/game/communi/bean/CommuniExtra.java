/*
 * Immutable key/value pair carried as an extension parameter in OAuth2Request and OAuth2Response;
 * it is parcelable so it can cross a binder call.
 */
package com.transsion.game.communi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CommuniExtra implements Parcelable {

    public final String key;
    public final String value;

    public CommuniExtra(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key then value, the same order writeToParcel writes them; either one may be null.
     */
    protected CommuniExtra(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<CommuniExtra> CREATOR = new Creator<CommuniExtra>() {
        @Override
        public CommuniExtra createFromParcel(Parcel in) {
            return new CommuniExtra(in);
        }

        @Override
        public CommuniExtra[] newArray(int size) {
            return new CommuniExtra[size];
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
        // Renders as key=value and shows null for a missing part, for example a=null.
        return key + "=" + value;
    }
}
