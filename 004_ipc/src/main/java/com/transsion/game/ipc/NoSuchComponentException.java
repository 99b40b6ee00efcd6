/*
 * Runtime exception ConnectManager uses when bindService returns false without throwing, carrying
 * the Intent text.
 */
package com.transsion.game.ipc;

/**
 * 远程服务组件定义异常
 */
public class NoSuchComponentException extends RuntimeException {

    private static final long serialVersionUID = 675411149109155318L;

    public NoSuchComponentException() {
    }

    public NoSuchComponentException(String message) {
        super(message);
    }

}
