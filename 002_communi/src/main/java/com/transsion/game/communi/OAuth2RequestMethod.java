/*
 * Adapts one OAuth2 request to the TransactMethod contract used by ConnectManager. doTransact
 * sends the stored request with a fresh binder callback whose results go to the TransactFuture.
 * onResponse and onFailure forward outcomes unchanged to the caller's OAuth2Manager.Callback.
 */
package com.transsion.game.communi;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.transsion.game.communi.bean.OAuth2Request;
import com.transsion.game.communi.bean.OAuth2Response;
import com.transsion.game.ipc.TransactFuture;
import com.transsion.game.ipc.TransactMethod;

public class OAuth2RequestMethod implements TransactMethod<IOAuth2Service, OAuth2Request, OAuth2Response> {
    private final OAuth2Request request;
    private final OAuth2Manager.Callback callback;

    public OAuth2RequestMethod(OAuth2Request request,
                               OAuth2Manager.Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public OAuth2Request request() {
        return request;
    }

    @Override
    public void doTransact(IOAuth2Service service, final TransactFuture<OAuth2Request, OAuth2Response> future) throws RemoteException {
        // A new Stub is created for each call, so every request gets its own callback binder that
        // the service can invoke from its process.
        service.request(request, new IOAuth2Callback.Stub() {
            @Override
            public void response(OAuth2Request request, OAuth2Response response) {
                future.response(request, response);
            }

            @Override
            public void onFailure(OAuth2Request request, int statusCode, String statusMessage) {
                // Only statusMessage is kept, as the RuntimeException's message; the numeric
                // status code is not passed on.
                future.failure(request, new RuntimeException(statusMessage));
            }
        });
    }

    @Override
    public void onResponse(OAuth2Request input, OAuth2Response output) {
        callback.response(input, output);
    }

    @Override
    public void onFailure(OAuth2Request request, @NonNull Throwable err) {
        callback.failure(request, err);
    }
}
