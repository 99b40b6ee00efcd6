package com.transsion.game.ipc;

import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * 远程调用方法，里面指定实际远程调用方法
 * @param <Binder> 远程Binder类型
 * @param <Request> 远程方法请求参数
 * @param <Response> 远程方法响应参数
 */
public interface TransactMethod<Binder, Request, Response> {

    /**
     * 远程方法请求参数
     * @return 远程参数
     */
    Request request();

    /**
     * 执行远程调用，具体远程调用对应AIDL方法
     * @param binder 绑定的AIDL服务
     * @param future 回调
     * @throws RemoteException 执行远程调用时异常
     */
    void doTransact(Binder binder, TransactFuture<Request, Response> future) throws RemoteException;

    /**
     * 远程方法调用成功的回调
     * @param request 远程方法请求参数
     * @param response 远程方法回调
     */
    void onResponse(Request request, Response response);

    /**
     * 远程方法调用失败的回调
     * @param request 远程方法请求参数
     * @param throwable 错误信息
     */
    void onFailure(Request request, @NonNull Throwable throwable);
}
