/*
 * Defines the binder interface through which a service reports the outcome of an OAuth2 request,
 * with hand-written marshalling. A sender holding a remote binder wraps it with Stub.asInterface
 * and gets a Proxy that packs the arguments into a Parcel and calls transact. The receiving
 * process extends Stub, whose onTransact unpacks the same fields in the same order and calls
 * response or onFailure. Transaction codes and the interface descriptor must match on both sides,
 * and the read order in onTransact must mirror the write order in Proxy. EmptyCallback is a
 * do-nothing implementation that has no binder.
 */
package com.transsion.game.communi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.game.communi.bean.OAuth2Request;
import com.transsion.game.communi.bean.OAuth2Response;

public interface IOAuth2Callback extends android.os.IInterface {
    /**
     * Delivers a completed exchange; either argument may arrive as null, since each one is sent
     * behind a presence flag.
     */
    void response(OAuth2Request request, OAuth2Response response) throws RemoteException;

    /**
     * Reports a failed request with a numeric code and a message in place of a response.
     */
    void onFailure(OAuth2Request request, int code, String message) throws RemoteException;

    /**
     * Receiving side: subclass this and implement both callbacks; the constructor registers the
     * object under the descriptor so same-process lookups return it directly.
     */
    abstract class Stub extends Binder implements IOAuth2Callback {
        /**
         * Proxy sends these codes and onTransact switches on them, so changing one side alone
         * breaks the call.
         */
        static final int responseCode = 1;
        static final int failureCode = 2;

        /**
         * Written first into every request parcel and checked by enforceInterface; both processes
         * must use the same string.
         */
        private static final String interfaceDescriptor = "com.transsion.game.communi.OAuth2Callback";

        public Stub() {
            this.attachInterface(this, interfaceDescriptor);
        }

        /**
         * Returns the local object itself when the binder lives in this process, so no parceling
         * happens; otherwise returns a Proxy that marshals each call. A null binder gives null.
         */
        public static IOAuth2Callback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIntf = iBinder.queryLocalInterface(interfaceDescriptor);
            if (iIntf != null && iIntf instanceof IOAuth2Callback) {
                return (IOAuth2Callback) iIntf;
            }
            return new Proxy(iBinder);
        }

        /**
         * Installs a process-wide fallback that Proxy uses when the receiver does not handle a
         * code. A null argument is ignored and returns false. Once a fallback is installed, any
         * further call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(IOAuth2Callback callbackImpl) {
            if (Proxy.defaultImpl == null) {
                if (callbackImpl != null) {
                    Proxy.defaultImpl = callbackImpl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public static IOAuth2Callback getDefaultImpl() {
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
            // Each case reads fields in exactly the order the matching Proxy method wrote them:
            // the token, then a 0/1 presence int before each parcelable, then plain values.
            switch (code) {
                case responseCode: {
                    data.enforceInterface(interfaceDescriptor);
                    OAuth2Request request;
                    // A zero flag means the sender passed null, so no object follows in the
                    // parcel.
                    if (data.readInt() != 0) {
                        request = OAuth2Request.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    OAuth2Response response;
                    if (data.readInt() != 0) {
                        response = OAuth2Response.CREATOR.createFromParcel(data);
                    } else {
                        response = null;
                    }
                    // Runs the receiver's implementation, then marks the reply as successful so
                    // the caller's readException returns normally.
                    this.response(request, response);
                    reply.writeNoException();
                    return true;
                }
                case failureCode: {
                    data.enforceInterface(interfaceDescriptor);
                    OAuth2Request request;
                    if (data.readInt() != 0) {
                        request = OAuth2Request.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    // The status code and message follow the optional request, matching the writes
                    // in Proxy.onFailure.
                    int statusCode = data.readInt();
                    String statusMessage = data.readString();
                    this.onFailure(request, statusCode, statusMessage);
                    reply.writeNoException();
                    return true;
                }
                // Answers the framework's descriptor query, so getInterfaceDescriptor on the
                // remote binder returns this token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(interfaceDescriptor);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        /**
         * Caller side: wraps a binder from another process and turns each method call into one
         * synchronous transaction.
         */
        private static class Proxy implements IOAuth2Callback {

            /**
             * Fallback shared by every proxy of this interface, set only through
             * Stub.setDefaultImpl.
             */
            public static IOAuth2Callback defaultImpl;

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
            public void response(OAuth2Request request, OAuth2Response response) throws RemoteException {
                // Parcels come from the framework pool and are returned in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(interfaceDescriptor);
                    // Writes a 1 flag before the object, or a lone 0 for null, so the receiver
                    // knows whether to call createFromParcel.
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags value 0 makes this a blocking two-way call that waits for the
                    // receiver's reply.
                    boolean _status = this.remote.transact(responseCode, data, reply, 0);
                    // False means the receiver did not handle the code. If a default
                    // implementation is installed it gets the call instead, and the reply is not
                    // read.
                    if (!_status) {
                        IOAuth2Callback d = getDefaultImpl();
                        if (d != null) {
                            d.response(request, response);
                            return;
                        }
                    }
                    // Rethrows any exception the receiver recorded in the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(OAuth2Request request, int statusCode, String statusMessage) throws RemoteException {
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
                    // The code and message go after the request so the order matches the
                    // failureCode branch of onTransact.
                    data.writeInt(statusCode);
                    data.writeString(statusMessage);
                    boolean _status = this.remote.transact(failureCode, data, reply, 0);
                    if (!_status) {
                        IOAuth2Callback d = getDefaultImpl();
                        if (d != null) {
                            d.onFailure(request, statusCode, statusMessage);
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
     * No-op callback for callers that need an IOAuth2Callback but ignore the result; asBinder
     * returns null, so sending it over binder delivers null to the receiver.
     */
    class EmptyCallback implements IOAuth2Callback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void response(OAuth2Request request, OAuth2Response response) throws RemoteException {
        }

        @Override
        public void onFailure(OAuth2Request request, int code, String message) throws RemoteException {

        }
    }
}
