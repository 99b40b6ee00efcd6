/*
 * Binds to a remote Android service when needed and runs transaction calls against the service's
 * Binder on an executor. Calls made through ipc before the connection is up wait in a list guarded
 * by a write lock. serviceConnected sends them to the executor, while a failed or null binding
 * fails each of them there. A running call counts as active while it holds the Binder; without
 * keepAlive, the service is unbound once no calls are active or queued. Subclasses supply the bind
 * Intent and the conversion from IBinder to the typed interface.
 */
package com.transsion.game.ipc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 连接管理器
 */
public abstract class ConnectManager<Binder> {

    private static final String TAG = "ConnectManager";
    private static final boolean DEBUG = false;

    // 未连接状态
    private static final int UNCONNECTED = 0;
    // 连接进行中状态
    private static final int CONNECTING = 1;
    // 已连接上远程服务状态
    private static final int CONNECTED = 2;

    public final Application application;

    /**
     * This one write lock guards connectStatus, serviceConnection, binder, transactionCount and
     * calls; it is the only lock the class takes.
     */
    private final ReentrantReadWriteLock.WriteLock writeLock;
    // 回调执行器
    private final Executor executor;
    // true-保持连接，false-执行完事务，即断开连接
    private final boolean keepAlive;
    // 远程连接状态
    private int connectStatus;
    // 远程服务连接
    private ServiceConnection serviceConnection;
    // 连接的远程服务Binder
    private Binder binder;
    // 当前活动事务个数
    private int transactionCount;
    // 连接前积压的事务
    private List<AsyncTransactionCall<?, ?, ?>> calls;

    protected ConnectManager(Builder builder) {
        application = builder.application;
        keepAlive = builder.keepAlive;
        Executor e = builder.executor;
        // With no executor set on the Builder, each manager creates its own cached thread pool.
        if (e == null) {
            e = Executors.newCachedThreadPool();
        }
        executor = e;
        writeLock = new ReentrantReadWriteLock().writeLock();
    }

    /**
     * Called on every bind attempt; connectInternal passes the result to bindService with
     * BIND_AUTO_CREATE.
     */
    protected abstract Intent createConnectServiceIntent();

    /**
     * Turns the IBinder received in onServiceConnected into the typed object stored in binder and
     * handed to each doTransact.
     */
    protected abstract Binder asInterface(IBinder binder);

    // 远程服务连接
    private void connectInternal() {
        Intent intent = createConnectServiceIntent();
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceConnected(name, service);
            }

            // Disconnect and binding death change no state here, so connectStatus stays CONNECTED
            // and binder keeps the old object until a transaction throws.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onBindingDied(ComponentName name) {
            }

            @Override
            public void onNullBinding(ComponentName name) {
                bindUnsuccessful(new NullBindingException(name.toString()));
            }
        };
        // bindService can return false or throw; both go to bindUnsuccessful, which gets a
        // NoSuchComponentException built from the Intent when nothing was thrown.
        boolean success = false;
        Throwable throwable = null;
        try {
            success = application.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            throwable = e;
        }
        if (success) {
            serviceConnection = conn;
        } else {
            if (throwable == null) {
                throwable = new NoSuchComponentException(intent.toString());
            }
            bindUnsuccessful(throwable);
        }
    }

    // 连接失败
    private void bindUnsuccessful(final Throwable throwable) {
        // Resets to UNCONNECTED and takes the queue under the lock, then unbinds and schedules
        // failures after unlocking so no callback runs while the lock is held; the next ipc starts
        // a fresh bind.
        List<AsyncTransactionCall<?, ?, ?>> cs;
        ServiceConnection conn;
        writeLock.lock();
        connectStatus = UNCONNECTED;
        conn = serviceConnection;
        serviceConnection = null;
        cs = popAllCallsLocked();
        writeLock.unlock();
        if (conn != null) {
            application.unbindService(conn);
        }
        int size = cs == null ? 0 : cs.size();
        if (size > 0) {
            for (final AsyncTransactionCall<?, ?, ?> call : cs) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        call.doFailure(throwable);
                    }
                });
            }
        }
    }

    // 连接远程服务成功
    private void serviceConnected(ComponentName name, IBinder binder) {
        // A null IBinder in onServiceConnected is handled the same way as onNullBinding.
        if (binder == null) {
            bindUnsuccessful(new NullBindingException(name.toString()));
            return;
        }
        Binder remote = this.asInterface(binder);
        List<AsyncTransactionCall<?, ?, ?>> cs;
        writeLock.lock();
        this.binder = remote;
        connectStatus = CONNECTED;
        cs = popAllCallsLocked();
        writeLock.unlock();
        // Queued calls go to the executor after unlocking, and each one checks the Binder again in
        // run through getBinderForTransact.
        notifyCallbacks(cs);
    }

    // 继续执行待调用事务
    private void notifyCallbacks(List<AsyncTransactionCall<?, ?, ?>> cs) {
        int size = cs == null ? 0 : cs.size();
        if (size > 0) {
            for (AsyncTransactionCall<?, ?, ?> call : cs) {
                doAction(call);
            }
        }
    }

    /**
     * 连接远程服务并继续执行待调用事务
     */
    public final void connect() {
        // Only a caller that finds UNCONNECTED starts binding; CONNECTING or CONNECTED makes this
        // a no-op, so concurrent connect calls bind once.
        writeLock.lock();
        int status = connectStatus;
        if (status == UNCONNECTED) {
            connectStatus = CONNECTING;
        }
        writeLock.unlock();
        if (status == UNCONNECTED) {
            connectInternal();
        }
    }

    // 取走等待调用事务集合
    private List<AsyncTransactionCall<?, ?, ?>> popAllCallsLocked() {
        // Hands over the whole list and clears the field; the caller must hold writeLock.
        List<AsyncTransactionCall<?, ?, ?>> cs = calls;
        calls = null;
        return cs;
    }

    // 缓存要执行的事务
    private void addCallLocked(AsyncTransactionCall<?, ?, ?> call) {
        List<AsyncTransactionCall<?, ?, ?>> cs = calls;
        if (cs == null) {
            cs = new LinkedList<>();
            calls = cs;
        }
        cs.add(call);
    }

    private int getCallsSizeLocked() {
        return calls == null ? 0 : calls.size();
    }

    /**
     * 执行远程调用
     * @param method 远程调用方法
     * @param <Request> 远程调用参数
     * @param <Response> 远程调用结果
     * @param <Method> 远程调用方法类型
     */
    public final <Request, Response, Method extends TransactMethod<Binder, Request, Response>> void ipc(Method method) {
        // Status is read and changed in one locked step: CONNECTED runs the call at once,
        // CONNECTING queues it, and UNCONNECTED queues it, sets CONNECTING and binds after
        // unlocking. Example: two threads call ipc on a new manager; the first sees 0 and binds,
        // the second sees 1 and only queues.
        if (method == null) {
            throw new NullPointerException("method can not null");
        }
        AsyncTransactionCall<Request, Response, Method> call = new AsyncTransactionCall<>(method);
        writeLock.lock();
        int status = connectStatus;
        if (status == UNCONNECTED) {
            connectStatus = CONNECTING;
        }
        if (status != CONNECTED) {
            addCallLocked(call);
        }
        writeLock.unlock();
        if (status == CONNECTED) {
            doAction(call);
        } else if (status == UNCONNECTED) {
            connectInternal();
        }
    }

    private void doAction(AsyncTransactionCall<?, ?, ?> call) {
        executor.execute(call);
    }

    /**
     * force disconnects whenever CONNECTED; otherwise active plus queued calls must total zero or
     * less. Example: transactionCount 1 with 0 queued keeps the binding. The connection is
     * returned so it can be unbound outside the lock.
     */
    private ServiceConnection disconnectLocked(boolean force) {
        ServiceConnection conn;
        boolean disconnect = connectStatus == CONNECTED;
        if (disconnect && !force) {
            int count = transactionCount + getCallsSizeLocked();
            disconnect = count <= 0;
        }
        if (disconnect) {
            conn = serviceConnection;
            serviceConnection = null;
            connectStatus = UNCONNECTED;
        } else {
            conn = null;
        }
        return conn;
    }

    private void disconnect(boolean force) {
        ServiceConnection conn;
        writeLock.lock();
        // The count drops before the check, so the caller's own transaction is no longer counted;
        // it must have been counted earlier by getBinderForTransact.
        transactionCount--;
        conn = disconnectLocked(force);
        writeLock.unlock();
        if (conn != null) {
            application.unbindService(conn);
        }
    }

    private void release() {
        // With keepAlive only the count drops, and the binding stays open.
        if (keepAlive) {
            writeLock.lock();
            transactionCount--;
            writeLock.unlock();
        } else {
            disconnect(false);
        }
    }

    private Binder getBinderForTransact() {
        writeLock.lock();
        Binder remote = binder;
        // A non-null result counts as one active transaction, which release or disconnect must
        // later balance.
        if (remote == null || connectStatus != CONNECTED) {
            remote = null;
        } else {
            transactionCount++;
        }
        writeLock.unlock();
        return remote;
    }

    public static abstract class Builder {

        private final Application application;
        private Executor executor;
        private boolean keepAlive;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public abstract ConnectManager<?> build();

    }

    /**
     * One unit of work that fetches the Binder and transacts, or goes back through ipc when not
     * connected; it is also the TransactFuture passed to doTransact.
     */
    private class AsyncTransactionCall<Request, Response, Method extends TransactMethod<Binder, Request, Response>>
            implements TransactFuture<Request, Response>, Runnable {

        @NonNull
        private final Method method;

        public AsyncTransactionCall(@NonNull Method method) {
            this.method = method;
        }

        /**
         * 开始事务
         * @param binder 绑定服务Binder
         */
        private void goToTransaction(Binder binder) {
            // 失败时 disconnect(true) 已经减少了事务计数
            boolean released = true;
            // DeadObjectException resubmits the same method through ipc, which binds again because
            // disconnect(true) left the status UNCONNECTED; other exceptions go to onFailure.
            try {
                method.doTransact(binder, this);
                released = false;
            } catch (Exception e) {
                disconnect(true);
                if (e instanceof DeadObjectException) {
                    ipc(method);
                } else {
                    doFailure(e);
                }
            }
            if (!released) {
                ConnectManager.this.release();
            }
        }

        /**
         * 回调执行失败
         * @param throwable 错误信息
         */
        private void doFailure(Throwable throwable) {
            // The failure is reported with the request taken from the method.
            failure(method.request(), throwable);
        }

        @Override
        public void run() {
            Binder b = getBinderForTransact();
            if (b != null) {
                goToTransaction(b);
            } else {
                // No Binder means the status changed between queueing and running; ipc queues the
                // call again or starts a new bind.
                ipc(method);
            }
        }

        @Override
        public final void response(Request request, Response response) {
            method.onResponse(request, response);
        }

        @Override
        public final void failure(Request request, @NonNull Throwable throwable) {
            method.onFailure(request, throwable);
        }
    }
}
