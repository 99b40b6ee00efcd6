/*
 * Runtime exception ConnectManager passes to waiting calls when the service binding yields a null
 * IBinder.
 */
package com.transsion.game.ipc;

/**
 * 远程服务Binder为空异常，可能是因为远程服务不存在
 */
public class NullBindingException extends RuntimeException {

    private static final long serialVersionUID = 578993256860004701L;

    public NullBindingException() {
    }

    public NullBindingException(String message) {
        super(message);
    }

}
