/*
 * Binds to the remote OAuth2 service through the ConnectManager base class and sends requests over
 * that connection. The base class asks createConnectServiceIntent for the bind intent and
 * asInterface for the typed proxy. request wraps each call in an OAuth2RequestMethod and hands it
 * to the inherited ipc method.
 */
package com.transsion.game.communi;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.transsion.game.communi.bean.OAuth2Request;
import com.transsion.game.communi.bean.OAuth2Response;
import com.transsion.game.ipc.ConnectManager;

import java.util.concurrent.Executor;

public class OAuth2Manager extends ConnectManager<IOAuth2Service> {

    public static final String ACTION_TRANSSION_GAME_COMMUNI = "com.transsion.gamme.communi_ACTION";
    public static final String MODULE = "OAuth2";

    protected OAuth2Manager(Builder builder) {
        super(builder);
    }

    @Override
    protected Intent createConnectServiceIntent() {
        // The module name travels as an extra under ExtraKeys.bindedModuleKey, and setPackage
        // limits the action intent to one fixed package.
        final Intent intent = new Intent(ACTION_TRANSSION_GAME_COMMUNI);
        intent.putExtra(ExtraKeys.bindedModuleKey, MODULE);
        intent.setPackage("net.bat.store");
        return intent;
    }

    @Override
    protected IOAuth2Service asInterface(IBinder binder) {
        return IOAuth2Service.Stub.asInterface(binder);
    }

    public void request(OAuth2Request request, Callback callback) {
        ipc(new OAuth2RequestMethod(request, callback));
    }

    /**
     * Builds a configured {@link OAuth2Manager}.
     *
     * @see ConnectManager.Builder
     */
    public static class Builder extends ConnectManager.Builder {
        public Builder(Application application) {
            super(application);
        }

        /**
         * Each override calls the parent setter and returns this Builder, so a chain stays typed
         * as OAuth2Manager.Builder and its build() yields an OAuth2Manager.
         */
        @Override
        public Builder setKeepAlive(boolean keepAlive) {
            super.setKeepAlive(keepAlive);
            return this;
        }

        @Override
        public Builder setExecutor(Executor executor) {
            super.setExecutor(executor);
            return this;
        }

        @Override
        public OAuth2Manager build() {
            return new OAuth2Manager(this);
        }
    }

    /**
     * Receives the outcome of one request; OAuth2RequestMethod forwards both the success and the
     * failure paths to it.
     */
    public interface Callback {
        void response(@NonNull OAuth2Request request, OAuth2Response response);

        /**
         * @param request not null
         */
        void failure(@NonNull OAuth2Request request, @NonNull Throwable err);
    }
}
