/*
 * Defines the opposite direction of the WebView IPC link as a Binder interface. One call hands
 * over an IWebViewClientCallback binder, one passes an action and params pair, and two carry no
 * arguments. Stub.asInterface gives the local object in the same process or a Proxy otherwise. The
 * Proxy writes the token and arguments into a Parcel and blocks in transact while Stub.onTransact
 * on the other side reads them in the same order, invokes the abstract method and writes the
 * exception status.
 */
package com.kwai.sogame.subbus.webview.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * @desc 跟WebView的通讯接口。包括WebView与Sogame的双向通讯。
 */

public interface IWebViewServer extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IWebViewServer {
        /**
         * Token checked by enforceInterface. It differs from IWebViewClientCallback's, so a Parcel
         * meant for one interface is rejected by the other even though both use codes 1 to 4.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.subbus.webview.ipc.IWebViewServer";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the local interface lets queryLocalInterface find this object for
            // in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWebViewServer interface,
         * generating a proxy if needed.
         */
        public static IWebViewServer asInterface(IBinder obj) {
            // No binder means no server, so null is returned.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In-process server: returned as is, so calls run directly on the caller's thread.
            if (((iin != null) && (iin instanceof IWebViewServer))) {
                return ((IWebViewServer) iin);
            }
            // Cross-process: a fresh Proxy wraps the binder.
            return new IWebViewServer.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface-name query; no token is checked for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setWebViewClientCallback: {
                    // Every handled call checks the token before reading arguments.
                    data.enforceInterface(DESCRIPTOR);
                    IWebViewClientCallback httpClientCallback;
                    // The callback arrives as a binder and is turned back into an
                    // IWebViewClientCallback. A null binder gives null, so
                    // setWebViewClientCallback can receive null.
                    httpClientCallback = IWebViewClientCallback.Stub.asInterface(data.readStrongBinder());
                    this.setWebViewClientCallback(httpClientCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyWebViewServer: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the Proxy's write order: action, then params.
                    String action = data.readString();
                    String params = data.readString();
                    this.notifyWebViewServer(action, params);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requireMyInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments and no return value; the reply holds only the exception status.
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
            }
            // Codes not listed fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWebViewServer {
            /**
             * Binder of the serving process.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 注册回调接口IWebViewClientCallback
             */
            @Override
            public void setWebViewClientCallback(IWebViewClientCallback httpClientCallback) throws RemoteException {
                // Pooled Parcels are recycled in finally on every path, including when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, which the Stub reads back as
                    // null.
                    _data.writeStrongBinder((((httpClientCallback != null)) ? (httpClientCallback.asBinder()) : (null)));
                    // Flags 0 makes the call synchronous, blocking until the server's onTransact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_setWebViewClientCallback, _data, _reply, 0);
                    // Rethrows any exception the server reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * WebView通过此函数通知服务端
             */
            @Override
            public void notifyWebViewServer(String action, String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(params);
                    mRemote.transact(Stub.TRANSACTION_notifyWebViewServer, _data, _reply, 0);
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
                    // Only the token is sent; the code alone selects requireMyInfo.
                    mRemote.transact(Stub.TRANSACTION_requireMyInfo, _data, _reply, 0);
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
                    mRemote.transact(Stub.TRANSACTION_checkAutoRenewStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Must match the Stub's switch on both sides; renumbering breaks peers that use the old
         * codes.
         */
        static final int TRANSACTION_setWebViewClientCallback = 1;
        static final int TRANSACTION_notifyWebViewServer = 2;
        static final int TRANSACTION_requireMyInfo = 3;
        static final int TRANSACTION_checkAutoRenewStatus = 4;
    }

    /**
     * Implemented by a Stub subclass in the serving process; Proxy calls throw RemoteException
     * when the transaction fails.
     */
    public void setWebViewClientCallback(IWebViewClientCallback callback) throws RemoteException;

    public void notifyWebViewServer(String action, String params) throws RemoteException;

    public void requireMyInfo() throws RemoteException;

    public void checkAutoRenewStatus() throws RemoteException;
}
