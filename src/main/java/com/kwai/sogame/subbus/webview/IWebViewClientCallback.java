/*
 * Defines a Binder IPC contract for delivering page events, timed events, status changes,
 * visibility changes and close notices across processes. CallbackStub is the receiving side: a
 * subclass implements the five methods, and onTransact unpacks each incoming Parcel into the
 * matching call. WebViewClientCallbackImp is the sending proxy, which packs the arguments into a
 * Parcel and makes a blocking transact on the remote binder. Both ends must agree on the
 * descriptor, the transaction codes, and the order and types of the values written for each call.
 */
package com.kwai.sogame.subbus.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewClientCallback extends IInterface {
    void onPageEvent(String eventType, String param) throws RemoteException;

    void onTimedEvent(String eventType, String param, boolean isStart, long time) throws RemoteException;

    void onStatusChanged(String url, int errorCode, String errorMessage) throws RemoteException;

    void onVisibilityChanged(boolean visibility) throws RemoteException;

    void onClose() throws RemoteException;

    abstract class CallbackStub extends Binder implements IWebViewClientCallback {
        /**
         * Each proxy call writes this as its interface token and onTransact checks it with
         * enforceInterface; if the two ends use different strings the call is rejected.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.subbus.webview.ipc.IWebViewClientCallback";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION; changing a number breaks
         * any peer that still sends the current one.
         */
        static final int TRANSACTION_onPageEvent = 1;
        static final int TRANSACTION_onTimedEvent = 2;
        static final int TRANSACTION_onStatusChanged = 3;
        static final int TRANSACTION_onVisibilityChanged = 4;
        static final int TRANSACTION_onClose = 5;

        public CallbackStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process resolves to the stub itself, so
         * calls become plain Java calls; any other binder is wrapped in the Parcel-based proxy.
         */
        public static IWebViewClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IWebViewClientCallback)) {
                return (IWebViewClientCallback) iin;
            }
            return new WebViewClientCallbackImp(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case first checks the interface token, then reads the arguments in exactly the
            // order the proxy wrote them; writeNoException lets the proxy's readException return
            // normally.
            switch (code) {
                // Standard descriptor query, answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPageEvent:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPageEvent(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimedEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any non-zero value reads as true. Java
                    // evaluates arguments left to right, so the reads follow the proxy's write
                    // order: string, string, int, long.
                    this.onTimedEvent(data.readString(), data.readString(), 0 != data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStatusChanged:
                    data.enforceInterface(DESCRIPTOR);
                    this.onStatusChanged(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onVisibilityChanged:
                    data.enforceInterface(DESCRIPTOR);
                    this.onVisibilityChanged(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onClose:
                    data.enforceInterface(DESCRIPTOR);
                    this.onClose();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method obtains two Parcels, writes the token and the arguments, sends synchronously
         * with flags 0, and then calls readException so an exception thrown on the remote side is
         * rethrown here. The Parcels are recycled in finally, even when transact throws.
         */
        private static class WebViewClientCallbackImp implements IWebViewClientCallback {
            private IBinder remote;

            WebViewClientCallbackImp(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so handing it to another
                // process still reaches the original target.
                return remote;
            }

            @Override
            public void onPageEvent(String eventType, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventType);
                    data.writeString(param);
                    remote.transact(TRANSACTION_onPageEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void onTimedEvent(String eventType, String param, boolean isStart, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventType);
                    data.writeString(param);
                    // Writes 1 or 0, which the stub reads back through its non-zero check.
                    data.writeInt(isStart ? 1 : 0);
                    data.writeLong(time);
                    remote.transact(TRANSACTION_onTimedEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void onStatusChanged(String url, int errorCode, String errorMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeInt(errorCode);
                    data.writeString(errorMessage);
                    remote.transact(TRANSACTION_onStatusChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void onVisibilityChanged(boolean visibility) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(visibility ? 1 : 0);
                    remote.transact(TRANSACTION_onVisibilityChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void onClose() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onClose, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
