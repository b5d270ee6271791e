/*
 * Defines the Binder IPC contract through which a client drives a web view in another process: it
 * can register a callback, send a native call with an event type and a parameter, refresh, load a
 * url and close. ServerStub receives transactions and dispatches them to a subclass, while
 * WebViewServerImp is the proxy that sends them. setCallback carries an IWebViewClientCallback
 * binder, so the server side can report back over that second interface.
 */
package com.kwai.sogame.subbus.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewServer extends IInterface {
    void setCallback(IWebViewClientCallback callback) throws RemoteException;

    void callNative(String eventType, String param) throws RemoteException;

    void refresh() throws RemoteException;

    void loadUrl(String url) throws RemoteException;

    void close() throws RemoteException;

    abstract class ServerStub extends Binder implements IWebViewServer {
        /**
         * Differs from the callback descriptor, so a Parcel meant for one interface fails
         * enforceInterface on the other.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.subbus.webview.ipc.IWebViewServer";
        /**
         * These offsets give the same numbers, 1 to 5, as the callback interface; each code is
         * read only by its own stub, so the overlap does not clash.
         */
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_callNative = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_loadUrl = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 4;

        public ServerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder from this process gives the stub itself, and any
         * other binder gets the Parcel-based proxy.
         */
        public static IWebViewServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWebViewServer) {
                return (IWebViewServer) iin;
            }
            return new WebViewServerImp(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields null when the proxy sent no binder, and asInterface
                    // turns that into a null callback. A binder from another process becomes a
                    // callback proxy, whose calls travel back to the client.
                    IWebViewClientCallback arg0 = IWebViewClientCallback.CallbackStub
                            .asInterface(data.readStrongBinder());
                    this.setCallback(arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_callNative:
                    data.enforceInterface(DESCRIPTOR);
                    // Read into locals in the same order as the proxy's two writeString calls.
                    String str0 = data.readString();
                    String str1 = data.readString();
                    this.callNative(str0, str1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refresh:
                    data.enforceInterface(DESCRIPTOR);
                    this.refresh();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_loadUrl:
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    this.loadUrl(url);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    this.close();
                    reply.writeNoException();
                    return true;
            }
            // Unrecognised codes fall through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each call makes a blocking two-way transact, rethrows remote exceptions through
         * readException and recycles both Parcels in finally.
         */
        private static class WebViewServerImp implements IWebViewServer {
            private IBinder remote;

            WebViewServerImp(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCallback(IWebViewClientCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder, which is the stub itself for a CallbackStub or
                    // the remote binder for a proxy, and null when no callback is given.
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    remote.transact(TRANSACTION_setCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void callNative(String eventType, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventType);
                    data.writeString(param);
                    remote.transact(TRANSACTION_callNative, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void refresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_refresh, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void loadUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    remote.transact(TRANSACTION_loadUrl, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
