/*
 * Writes OAuth2Request and OAuth2Response objects into an Android Parcel and reads them back into
 * their builders. Each message starts with an int version, and the field block follows only when
 * that version is 1 or higher, so a version 0 message is that single int. Readers return a filled
 * builder rather than a finished object. Field readers must consume values in exactly the order
 * and types their matching writers emit, since Parcel data carries no field names.
 */
package com.transsion.game.communi.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class OAuth2Parcels {
    /**
     * Example: a request with version 0 writes only the int, while version 2 writes the int and
     * then the full field block.
     */
    static void writeRequest(OAuth2Request oAuth2Request, Parcel parcel, int flags) {
        parcel.writeInt(oAuth2Request.version);
        if (oAuth2Request.version >= 1) {
            writeRequestFields(oAuth2Request, parcel, flags);
        }
    }

    /**
     * The version goes on the builder even when it is below 1, so that builder still records it
     * and leaves every other field at the builder's defaults.
     */
    static OAuth2Request.Builder readRequest(Parcel in) {
        int version = in.readInt();
        OAuth2Request.Builder builder = new OAuth2Request.Builder();
        builder.setVersion(version);
        if (version >= 1) {
            readRequestFields(builder, in);
        }
        return builder;
    }

    static void writeResponse(OAuth2Response response, Parcel parcel, int flags) {
        parcel.writeInt(response.version);
        if (response.version >= 1) {
            writeResponseFields(response, parcel, flags);
        }
    }


    static OAuth2Response.ResponseBuilder readResponse(Parcel in) {
        int version = in.readInt();
        OAuth2Response.ResponseBuilder builder = new OAuth2Response.ResponseBuilder()
                .setVersion(version);
        if (version >= 1) {
            readResponseFields(builder, in);
        }
        return builder;
    }

    /**
     * Values are read into locals in wire order, so the later setter order does not matter. A null
     * list written by writeTypedList comes back as null, not as an empty list.
     */
    private static void readResponseFields(OAuth2Response.ResponseBuilder builder, Parcel in) {
        long serviceVersionCode = in.readLong();
        String serviceVersionName = in.readString();
        int statusCode = in.readInt();
        String statusMessage = in.readString();
        ArrayList<CommuniHeader> headers = in.createTypedArrayList(CommuniHeader.CREATOR);
        String contentType = in.readString();
        String body = in.readString();
        ArrayList<CommuniExtra> extras = in.createTypedArrayList(CommuniExtra.CREATOR);
        builder.setServiceVersionName(serviceVersionName)
                .setHeaders(headers)
                .setStatusCode(statusCode)
                .setStatusMessage(statusMessage)
                .setContentType(contentType)
                .setServiceVersionCode(serviceVersionCode)
                .setExtras(extras)
                .setBody(body);
    }

    /**
     * Wire order is long, string, int, string, headers, string, string, extras. Changing it
     * without changing readResponseFields shifts every later read.
     */
    private static void writeResponseFields(OAuth2Response response, Parcel parcel, int flags) {
        parcel.writeLong(response.serviceVersionCode);
        parcel.writeString(response.serviceVersionName);
        parcel.writeInt(response.statusCode);
        parcel.writeString(response.statusMessage);
        parcel.writeTypedList(response.headers);
        parcel.writeString(response.contentType);
        parcel.writeString(response.body);
        parcel.writeTypedList(response.extras);
    }

    private static void readRequestFields(OAuth2Request.Builder builder, Parcel parcel) {
        int interfaceVersion = parcel.readInt();
        long sdkVersionCode = parcel.readLong();
        String sdkVersionName = parcel.readString();
        ArrayList<CommuniHeader> headers = parcel.createTypedArrayList(CommuniHeader.CREATOR);
        String body = parcel.readString();
        ArrayList<CommuniExtra> extras = parcel.createTypedArrayList(CommuniExtra.CREATOR);
        builder.setHeaders(headers)
                .setBody(body)
                .setInterfaceVersion(interfaceVersion)
                .setSdkVersionCode(sdkVersionCode)
                .setSdkVersionName(sdkVersionName)
                .setExtras(extras);
    }

    /**
     * Wire order is int, long, string, headers, string, extras, matching readRequestFields.
     */
    private static void writeRequestFields(OAuth2Request oAuth2Request, Parcel parcel, int flags) {
        parcel.writeInt(oAuth2Request.interfaceVersion);
        parcel.writeLong(oAuth2Request.sdkVersionCode);
        parcel.writeString(oAuth2Request.sdkVersionName);
        parcel.writeTypedList(oAuth2Request.headers);
        parcel.writeString(oAuth2Request.body);
        parcel.writeTypedList(oAuth2Request.extras);
    }
}
