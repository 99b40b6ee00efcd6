/*
 * Defines the binder interface a client uses to submit an OAuth2 request to a service together
 * with a callback binder for the result. Stub.asInterface gives callers either the in-process
 * object or a Proxy. Proxy.request writes the request behind a presence flag, then the callback as
 * a strong binder, and sends one synchronous transaction. On the receiving side onTransact reads
 * the same fields back, rebuilds the callback with IOAuth2Callback.Stub.asInterface and calls
 * request. The result is delivered through that callback, not through this transaction's reply.
 */
package com.transsion.game.communi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.game.communi.bean.OAuth2Request;

public interface IOAuth2Service extends android.os.IInterface {
    /**
     * Transaction code shared by Proxy and onTransact; because it is declared on the interface,
     * implementers also inherit it as a constant.
     */
    int requestCode = 1;

    void request(OAuth2Request request, IOAuth2Callback callback) throws RemoteException;

    /**
     * Receiving side; the constructor registers this object under the descriptor so a same-process
     * asInterface returns it directly.
     */
    abstract class Stub extends Binder implements IOAuth2Service {

        private static final String interfaceDescriptor = "com.transsion.game.communi.OAuth2";

        public Stub() {
            this.attachInterface(this, interfaceDescriptor);
        }

        public static IOAuth2Service asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIntf = iBinder.queryLocalInterface(interfaceDescriptor);
            if (iIntf != null && iIntf instanceof IOAuth2Service) {
                return (IOAuth2Service) iIntf;
            }
            return new Proxy(iBinder);
        }

        /**
         * Process-wide fallback that Proxy uses when the receiver does not handle requestCode. A
         * null argument returns false, and any call after one is installed throws.
         */
        public static boolean setDefaultImpl(IOAuth2Service serviceImpl) {
            if (Proxy.defaultImpl == null) {
                if (serviceImpl != null) {
                    Proxy.defaultImpl = serviceImpl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public static IOAuth2Service getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code,
                                  Parcel data,
                                  Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case requestCode:
                    data.enforceInterface(interfaceDescriptor);
                    OAuth2Request request;
                    if (data.readInt() != 0) {
                        request = OAuth2Request.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    // Turns the received binder back into a callback: a Proxy when it came from
                    // another process, or null when the sender wrote no binder.
                    IOAuth2Callback callback = IOAuth2Callback.Stub.asInterface(data.readStrongBinder());
                    this.request(request, callback);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(interfaceDescriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }


        private static class Proxy implements IOAuth2Service {

            public static IOAuth2Service defaultImpl;

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return interfaceDescriptor;
            }

            @Override
            public void request(OAuth2Request request, IOAuth2Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(interfaceDescriptor);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sends callback.asBinder(); passing a Stub subclass lets the service call
                    // back into this process.
                    data.writeStrongInterface(callback);
                    boolean _status = this.remote.transact(requestCode, data, reply, 0);
                    // Unhandled code: hand the call to the default implementation, if there is
                    // one, and skip reading the reply.
                    if (!_status) {
                        if (getDefaultImpl() != null) {
                            getDefaultImpl().request(request, callback);
                            return;
                        }
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op service with no binder; request ignores both arguments, so any callback passed to it
     * is never invoked.
     */
    class EmptyService implements IOAuth2Service {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void request(OAuth2Request request, IOAuth2Callback callback) throws RemoteException {
        }
    }
}
