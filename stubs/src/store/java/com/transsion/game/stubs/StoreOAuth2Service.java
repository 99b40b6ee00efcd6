/*
 * Stand-in for the app store's OAuth2 service (action com.transsion.gamme.communi_ACTION in
 * package net.bat.store), a sign-in service in another app: it answers each request through the
 * callback it is given, a request with a body with status 200 and a token derived from that body,
 * one without a body with 400.
 */
package com.transsion.game.stubs;

import android.os.RemoteException;

import com.transsion.game.communi.IOAuth2Callback;
import com.transsion.game.communi.IOAuth2Service;
import com.transsion.game.communi.bean.CommuniExtra;
import com.transsion.game.communi.bean.CommuniHeader;
import com.transsion.game.communi.bean.OAuth2Request;
import com.transsion.game.communi.bean.OAuth2Response;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class StoreOAuth2Service extends IOAuth2Service.Stub {

    public static final long VERSION_CODE = 1;
    public static final String VERSION_NAME = "store-stub-1";
    public static final String NO_BODY = "request has no body";

    /**
     * The token the stand-in hands out for a request body.
     */
    public static String token(String body) {
        return UUID.nameUUIDFromBytes(body.getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Override
    public void request(OAuth2Request request, IOAuth2Callback callback) throws RemoteException {
        if (request == null || request.body == null) {
            callback.onFailure(request, 400, NO_BODY);
            return;
        }
        OAuth2Response.ResponseBuilder response = new OAuth2Response.ResponseBuilder()
                .setStatusCode(200)
                .setStatusMessage("OK")
                .setContentType("application/json")
                .setBody("{\"access_token\":\"" + token(request.body) + "\"}")
                .setServiceVersionCode(VERSION_CODE)
                .setServiceVersionName(VERSION_NAME);
        if (request.headers != null) {
            for (CommuniHeader header : request.headers) {
                response.addHeader(header);
            }
        }
        if (request.extras != null) {
            for (CommuniExtra extra : request.extras) {
                response.addExtra(extra);
            }
        }
        callback.response(request, response.build());
    }
}
