/*
 * Tests ConnectManager's call queueing and error handling under Robolectric, where binding SERVICE
 * returns a chosen binder on the main looper. manager() wires a ConnectManager subclass to that
 * binding. Each Echo call records its answer or failure in the shared results list, and idle()
 * drains the main looper so pending connection callbacks run. The tests check replay order, when a
 * remote error fails a call and when it rebinds, and failure of queued calls when the binding is
 * null or refused.
 */
package com.transsion.game.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {

    private static final Intent SERVICE = new Intent("test.ECHO").setPackage("test.echo");

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApplication = shadowOf(application);
    private final List<String> results = new ArrayList<>();

    private ConnectManager<IBinder> manager(IBinder service) {
        // Robolectric answers a bind of this intent with the given binder but delivers it only
        // when the main looper runs, which is why results stay empty until idle().
        shadowApplication.setComponentNameAndServiceForBindServiceForIntent(SERVICE,
                new ComponentName("test.echo", "test.echo.EchoService"), service);
        return new ConnectManager.Builder(application) {
            @Override
            public ConnectManager<IBinder> build() {
                // With Runnable::run as the executor, each task runs at once on the calling
                // thread, so outcomes depend only on when the main looper is drained.
                return new ConnectManager<IBinder>(setExecutor(Runnable::run)) {
                    @Override
                    protected Intent createConnectServiceIntent() {
                        return SERVICE;
                    }

                    @Override
                    protected IBinder asInterface(IBinder binder) {
                        return binder;
                    }
                };
            }
        }.build();
    }

    /**
     * Answers "request!" unless the remote throws; records what reaches the caller.
     */
    private class Echo implements TransactMethod<IBinder, String, String> {
        private final String request;
        private final List<RemoteException> remoteErrors;

        Echo(String request, RemoteException... remoteErrors) {
            this.request = request;
            // List.of is immutable, so the errors are copied into an ArrayList that doTransact can
            // remove from; each error is thrown once, in order.
            this.remoteErrors = new ArrayList<>(List.of(remoteErrors));
        }

        @Override
        public String request() {
            return request;
        }

        @Override
        public void doTransact(IBinder binder, TransactFuture<String, String> future) throws RemoteException {
            if (!remoteErrors.isEmpty()) {
                // With one error queued, the first attempt throws and a retried attempt on the
                // same Echo answers, which the DeadObjectException case relies on.
                throw remoteErrors.remove(0);
            }
            future.response(request, request + "!");
        }

        @Override
        public void onResponse(String request, String response) {
            results.add(response);
        }

        @Override
        public void onFailure(String request, Throwable throwable) {
            // Only the exception's simple name is kept, so assertions can name the failure type,
            // e.g. "a failed: RemoteException".
            results.add(request + " failed: " + throwable.getClass().getSimpleName());
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callsQueuedWhileConnectingAreReplayed() {
        ConnectManager<IBinder> manager = manager(new Binder());
        manager.ipc(new Echo("a"));
        manager.ipc(new Echo("b"));
        assertTrue(results.isEmpty());
        idle();
        // Both calls made before the connection arrived are answered, in the order they were made.
        assertEquals(List.of("a!", "b!"), results);
    }

    @Test
    public void remoteErrorsFailTheCallOrRebindForADeadService() {
        ConnectManager<IBinder> manager = manager(new Binder());
        manager.ipc(new Echo("a", new RemoteException("boom")));
        idle();
        assertEquals(List.of("a failed: RemoteException"), results);
        // A plain RemoteException fails only that call, and its binding is released, leaving one
        // unbound connection.
        assertEquals(1, shadowApplication.getUnboundServiceConnections().size());

        manager.ipc(new Echo("b", new DeadObjectException()));
        idle();
        // The DeadObjectException leads to a new bind whose connection arrives on a later
        // main-looper pass; after the second idle the retried Echo answers "b!" instead of
        // failing.
        idle();
        assertEquals(List.of("a failed: RemoteException", "b!"), results);
    }

    @Test
    public void aNullBindingFailsTheQueuedCalls() {
        manager(null).ipc(new Echo("a"));
        idle();
        assertEquals(List.of("a failed: NullBindingException"), results);
    }

    @Test
    public void aRefusedRebindAfterTheLastTransactionFailsTheQueuedCalls() {
        ConnectManager<IBinder> manager = manager(new Binder());
        manager.ipc(new Echo("a"));
        idle();
        shadowApplication.declareActionUnbindable(SERVICE.getAction());
        manager.ipc(new Echo("b"));
        // No idle is needed here: b's failure is reported within the ipc call itself, after a was
        // already answered.
        assertEquals(List.of("a!", "b failed: NoSuchComponentException"), results);
        assertEquals(1, shadowApplication.getUnboundServiceConnections().size());
    }
}
