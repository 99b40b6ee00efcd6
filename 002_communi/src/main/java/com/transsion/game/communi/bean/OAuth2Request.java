/*
 * Carries an OAuth2 request from client to service: protocol and SDK version numbers, an optional
 * body, and lists of headers and extras. Callers fill a Builder whose header and extra maps are
 * keyed by key, so a later entry with the same key replaces an earlier one. build() snapshots
 * these maps into unmodifiable lists, or null when none were added. Parcelling is delegated to
 * OAuth2Parcels in both directions.
 */
package com.transsion.game.communi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.transsion.game.communi.BuildInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OAuth2Request implements Parcelable {
    private static final int defaultVersion = 1;
    //接口协议的版本，如：1、2、3
    public final int version;
    //接口版本
    public final int interfaceVersion;
    //SDK版本号
    public final long sdkVersionCode;
    //SDK版本名称
    public final String sdkVersionName;
    //头部参数列表
    public final List<CommuniHeader> headers;
    public final String body;
    //扩展参数
    public final List<CommuniExtra> extras;

    //接口请求
    public static class Builder {
        /**
         * Defaults are protocol and interface version 1, SDK version code 1, and the SDK version
         * name from BuildInfo.versionName; the package-private setters below can change them.
         */
        private int version = defaultVersion;
        //接口版本
        private int interfaceVersion = 1;
        //SDK版本号
        private long sdkVersionCode = 1;
        //SDK版本名称
        private String sdkVersionName = BuildInfo.versionName;
        /**
         * Keyed by header key and created lazily on first insert, so it stays null when no headers
         * are added.
         */
        private Map<String, CommuniHeader> headerMap;
        private String body;
        private Map<String, CommuniExtra> extraMap;

        public OAuth2Request build() {
            return new OAuth2Request(this);
        }

        /**
         * Creates the map with capacity 2 on first use; build() treats a null map and an empty map
         * the same way.
         */
        private Map<String, CommuniExtra> ensureExtraMap() {
            if (extraMap == null) {
                extraMap = new ArrayMap<>(2);
            }
            return extraMap;
        }

        private Map<String, CommuniHeader> ensureHeaderMap() {
            if (headerMap == null) {
                headerMap = new ArrayMap<>(2);
            }
            return headerMap;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Empties headers already added but keeps the map; build() then yields null headers, as if
         * none had been added.
         */
        public Builder clearHeads() {
            if (headerMap != null) {
                headerMap.clear();
            }
            return this;
        }

        /**
         * 只能有内部使用。外部无法构建
         */
        Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        /**
         * 只能有内部使用。外部无法构建
         */
        Builder setInterfaceVersion(int interfaceVersion) {
            this.interfaceVersion = interfaceVersion;
            return this;
        }

        /**
         * 只能有内部使用。外部无法构建
         */
        Builder setSdkVersionCode(long sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
            return this;
        }

        /**
         * 只能有内部使用。外部无法构建
         */
        Builder setSdkVersionName(String sdkVersionName) {
            this.sdkVersionName = sdkVersionName;
            return this;
        }

        /**
         * Package-private bulk load; unlike addHeader it keeps headers with an empty key or value,
         * and each put replaces any earlier header with the same key.
         */
        Builder setHeaders(List<CommuniHeader> headers) {
            int headerSize = headers == null ? 0 : headers.size();
            if (headerSize > 0) {
                for (CommuniHeader header : headers) {
                    ensureHeaderMap().put(header.key, header);
                }
            }
            return this;
        }

        Builder setExtras(List<CommuniExtra> extras) {
            int extraSize = extras == null ? 0 : extras.size();
            if (extraSize > 0) {
                for (CommuniExtra extra : extras) {
                    ensureExtraMap().put(extra.key, extra);
                }
            }
            return this;
        }

        /**
         * Unlike addHeader, only a null extra is dropped; keys and values are not checked, and a
         * repeated key replaces the earlier extra.
         */
        public Builder addExtra(CommuniExtra extra) {
            if (extra == null) {
                return this;
            }
            ensureExtraMap().put(extra.key, extra);
            return this;
        }

        /**
         * Drops null headers and those with an empty key or value. For example, adding a=1 then
         * a=2 leaves one header a=2, while a header a= is ignored.
         */
        public Builder addHeader(CommuniHeader header) {
            if (header == null ||
                    TextUtils.isEmpty(header.key) ||
                    TextUtils.isEmpty(header.value)) {
                return this;
            }
            ensureHeaderMap().put(header.key, header);
            return this;
        }
    }

    /**
     * Copies the maps' current values into new lists, so builder changes after build() do not
     * affect this object; an absent or empty map becomes null, not an empty list.
     */
    public OAuth2Request(Builder builder) {
        this.headers = (builder.headerMap == null ? 0 : builder.headerMap.size()) > 0 ?
                Collections.unmodifiableList(new ArrayList<>(builder.headerMap.values())) :
                null;
        this.extras = (builder.extraMap == null ? 0 : builder.extraMap.size()) > 0 ?
                Collections.unmodifiableList(new ArrayList<>(builder.extraMap.values())) :
                null;

        this.body = builder.body;
        this.interfaceVersion = builder.interfaceVersion;
        this.sdkVersionName = builder.sdkVersionName;
        this.sdkVersionCode = builder.sdkVersionCode;
        this.version = builder.version;
    }

    /**
     * Decoding is delegated to OAuth2Parcels.readRequest, so the field layout is kept in one place
     * with OAuth2Parcels.writeRequest used by writeToParcel.
     */
    protected OAuth2Request(Parcel in) {
        this(OAuth2Parcels.readRequest(in));
    }

    public static final Creator<OAuth2Request> CREATOR = new Creator<OAuth2Request>() {
        @Override
        public OAuth2Request createFromParcel(Parcel in) {
            return new OAuth2Request(in);
        }

        @Override
        public OAuth2Request[] newArray(int size) {
            return new OAuth2Request[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        OAuth2Parcels.writeRequest(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "OAuth2Request{" +
                "version=" + version +
                ", interfaceVersion=" + interfaceVersion +
                ", sdkVersionCode=" + sdkVersionCode +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", headers=" + headers +
                ", body='" + body + '\'' +
                ", extras=" + extras +
                '}';
    }
}
