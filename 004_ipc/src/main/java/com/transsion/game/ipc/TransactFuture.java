/*
 * Callback pair passed to doTransact for reporting a result or an error.
 */
package com.transsion.game.ipc;

import androidx.annotation.NonNull;

public interface TransactFuture<Request, Response> {

    void response(Request request, Response response);

    void failure(Request request, @NonNull Throwable throwable);

}
