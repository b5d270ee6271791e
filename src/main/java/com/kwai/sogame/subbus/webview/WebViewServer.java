/*
 * Binder contract for the server end: the client registers its callback, sends string commands and
 * requests profile info or the auto-renew status. It uses the same stub and proxy pattern.
 * asInterface returns the local object inside one process and a proxy otherwise. onTransact
 * verifies the token, reads the arguments in write order and calls the abstract methods.
 * registerCallback carries a binder across, which the stub turns back into a
 * WebViewClientCallback, so the server can later call into the client the same way.
 */
package com.kwai.sogame.subbus.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebViewServer extends IInterface {
    void registerCallback(WebViewClientCallback callback) throws RemoteException;
    void notifyCommand(String cmd, String payload) throws RemoteException;
    void requireMyInfo() throws RemoteException;
    void checkAutoRenewStatus() throws RemoteException;


    public static abstract class WebViewServerStub extends Binder implements WebViewServer {
        /**
         * Checked by enforceInterface on each call. It differs from the callback descriptor, so a
         * call written for the callback interface is rejected here.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.subbus.webview.ipc.IWebViewServer";
        /**
         * These codes share the values 1 to 4 with the callback interface; only the descriptor and
         * the target binder keep the two apart.
         */
        static final int TRANSACTION_setCallback = 1;
        static final int TRANSACTION_notifyWebViewServer = 2;
        static final int TRANSACTION_requireMyInfo = 3;
        static final int TRANSACTION_checkAutoRenewStatus = 4;

        public WebViewServerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static WebViewServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Same-process callers get the stub itself and skip parceling.
                return (iin != null && iin instanceof WebViewServer)
                        ? (WebViewServer) iin : new WebViewServer.WebViewServerStub.WebViewServerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the client's binder, or null if the proxy wrote
                    // null, and asInterface maps null to null. registerCallback can therefore
                    // receive null.
                    WebViewClientCallback _arg0 = WebViewClientCallback.WebViewClientCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyWebViewServer: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads cmd before payload, matching the proxy's write order.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.notifyCommand(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requireMyInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments are read, and the reply carries only the no-exception header
                    // with no value.
                    this.requireMyInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkAutoRenewStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    this.checkAutoRenewStatus();
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Other codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation: each method writes the token and arguments, blocks in
         * transact, rethrows any remote exception and recycles both parcels in finally.
         */
        private static class WebViewServerProxy implements WebViewServer {
            private IBinder remote;

            WebViewServerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void registerCallback(WebViewClientCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder, not the object. A null callback writes a null
                    // binder, which the stub reads back as null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The receiving stub rebuilds a callback from this binder, which is a proxy
                    // back into the calling process unless both sides share one process.
                    this.remote.transact(TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyCommand(String cmd, String payload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    _data.writeString(payload);
                    this.remote.transact(TRANSACTION_notifyWebViewServer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requireMyInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_requireMyInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void checkAutoRenewStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_checkAutoRenewStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
