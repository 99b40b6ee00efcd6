/*
 * Carries a service's reply to an OAuth2 request: protocol version, the service's version code and
 * name, a status code and message, content type, body, and lists of headers and extras. The
 * service side fills a ResponseBuilder whose headers and extras are keyed by key in lazily created
 * maps, so a repeated key replaces the earlier entry. build() turns these maps into unmodifiable
 * lists, or null when they are empty. Parcelling goes through OAuth2Parcels in both directions, as
 * in OAuth2Request.
 */
package com.transsion.game.communi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OAuth2Response implements Parcelable {
    private static final int defaultVersion = 1;
    //接口协议的版本，如：1、2、3
    public final int version;
    //服务实现者的版本号
    public final long serviceVersionCode;
    //服务实现者的版本名称
    public final String serviceVersionName;
    //状态码
    public final int statusCode;
    //状态描述
    public final String statusMessage;
    //头部参数列表
    public final List<CommuniHeader> headers;
    //数据格式
    public final String contentType;
    public final String body;
    //扩展参数
    public final List<CommuniExtra> extras;

    /**
     * Apart from version, which starts at 1, every field starts at zero or null until it is set;
     * for example, an unset status code reads as 0.
     */
    public static class ResponseBuilder {
        private int version = defaultVersion;
        private long serviceVersionCode;
        private String serviceVersionName;
        private int statusCode;
        private String statusMessage;
        private Map<String, CommuniHeader> headerMap;
        private String contentType;
        private String body;
        private Map<String, CommuniExtra> extraMap;

        /**
         * 只能有内部使用。外部无法构建
         */
        ResponseBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public ResponseBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        /**
         * Package-private bulk load with no per-header check; a header whose key repeats replaces
         * the earlier one.
         */
        ResponseBuilder setHeaders(List<CommuniHeader> headers) {
            int headerSize = headers == null ? 0 : headers.size();
            if (headerSize > 0) {
                for (CommuniHeader header : headers) {
                    ensureHeaderMap().put(header.key, header);
                }
            }
            return this;
        }

        /**
         * Drops only a null extra; a repeated key replaces the earlier extra in place.
         */
        public ResponseBuilder addExtra(CommuniExtra extra) {
            if (extra == null) {
                return this;
            }
            ensureExtraMap().put(extra.key, extra);
            return this;
        }

        /**
         * Loads each extra under its key; a null or empty list leaves the map untouched.
         */
        ResponseBuilder setExtras(List<CommuniExtra> extras) {
            int extraSize = extras == null ? 0 : extras.size();
            if (extraSize > 0) {
                for (CommuniExtra extra : extras) {
                    ensureExtraMap().put(extra.key, extra);
                }
            }
            return this;
        }

        public ResponseBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        public ResponseBuilder setServiceVersionCode(long serviceVersionCode) {
            this.serviceVersionCode = serviceVersionCode;
            return this;
        }

        public ResponseBuilder setServiceVersionName(String serviceVersionName) {
            this.serviceVersionName = serviceVersionName;
            return this;
        }

        public ResponseBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * @param header nullable
         */
        public ResponseBuilder addHeader(CommuniHeader header) {
            if (header == null) {
                return this;
            }
            ensureHeaderMap().put(header.key, header);
            return this;
        }

        /**
         * The maps are created with default capacity on first insert and stay null until then;
         * build() reads a null map as no entries.
         */
        private Map<String, CommuniExtra> ensureExtraMap() {
            if (extraMap == null) {
                extraMap = new ArrayMap<>();
            }
            return extraMap;
        }

        private Map<String, CommuniHeader> ensureHeaderMap() {
            if (headerMap == null) {
                headerMap = new ArrayMap<>();
            }
            return headerMap;
        }

        public OAuth2Response build() {
            return new OAuth2Response(this);
        }
    }

    /**
     * Scalar fields are copied as set. The header and extra maps are copied into fresh
     * unmodifiable lists, so later builder changes do not leak in, and an absent or empty map
     * gives null.
     */
    public OAuth2Response(ResponseBuilder builder) {
        this.version = builder.version;
        this.statusCode = builder.statusCode;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.statusMessage = builder.statusMessage;
        this.serviceVersionCode = builder.serviceVersionCode;
        this.serviceVersionName = builder.serviceVersionName;

        this.headers = (builder.headerMap == null ? 0 : builder.headerMap.size()) > 0 ?
                Collections.unmodifiableList(new ArrayList<>(builder.headerMap.values())) :
                null;
        this.extras = (builder.extraMap == null ? 0 : builder.extraMap.size()) > 0 ?
                Collections.unmodifiableList(new ArrayList<>(builder.extraMap.values())) :
                null;
    }

    /**
     * Decoding is delegated to OAuth2Parcels.readResponse, which must read fields in the order
     * that OAuth2Parcels.writeResponse writes them.
     */
    protected OAuth2Response(Parcel in) {
        this(OAuth2Parcels.readResponse(in));
    }

    public static final Creator<OAuth2Response> CREATOR = new Creator<OAuth2Response>() {
        @Override
        public OAuth2Response createFromParcel(Parcel in) {
            return new OAuth2Response(in);
        }

        @Override
        public OAuth2Response[] newArray(int size) {
            return new OAuth2Response[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        OAuth2Parcels.writeResponse(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "OAuth2Response{" +
                "version=" + version +
                ", serviceVersionCode=" + serviceVersionCode +
                ", serviceVersionName='" + serviceVersionName + '\'' +
                ", statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                ", headers=" + headers +
                ", contentType='" + contentType + '\'' +
                ", body='" + body + '\'' +
                ", extras=" + extras +
                '}';
    }
}
