/*
 * Defines a Binder interface that carries strings, user details, a renew flag and a bare
 * notification from one process to another. Callers obtain an implementation from
 * Stub.asInterface, which returns the local object in the same process or a Proxy otherwise. The
 * Proxy writes the interface token and arguments into a Parcel and blocks in transact. On the
 * other side, Stub.onTransact checks the token, reads the arguments in the same order and calls
 * the abstract method a Stub subclass supplies. No call returns a value; the reply holds only the
 * exception status.
 */
package com.kwai.sogame.subbus.webview.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewClientCallback extends IInterface {


    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IWebViewClientCallback {
        /**
         * Interface token written first into every request Parcel and checked by enforceInterface
         * on receipt, so both processes must use the identical string. IWebViewServer has a
         * different token, so neither interface accepts the other's calls, even though both number
         * their transactions 1 to 4.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.subbus.webview.ipc.IWebViewClientCallback";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the local interface lets queryLocalInterface return this object, so
            // asInterface skips the Proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.kwai.sogame.subbus.webview.ipc.IWebViewClientCallback interface,
         * generating a proxy if needed.
         */
        public static IWebViewClientCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: calls go straight to the object with no marshalling.
            if (((iin != null) && (iin instanceof IWebViewClientCallback))) {
                return ((IWebViewClientCallback) iin);
            }
            // Otherwise wraps the remote binder; each call creates a new Proxy.
            return new IWebViewClientCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the transaction code the Proxy passed to transact.
            switch (code) {
                // Framework query for the interface name, answered without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_notifyWebViewClient: {
                    // Rejects the Parcel unless it starts with this interface's token, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must mirror the Proxy's write order: action, then params.
                    String action = data.readString();
                    String params = data.readString();
                    this.notifyWebViewClient(action, params);
                    // Marks the reply as exception-free, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receivedMyInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String avatarUrl = data.readString();
                    String nickname = data.readString();
                    // Booleans travel as ints; any nonzero value is true, matching the Proxy's 1
                    // or 0.
                    boolean isVip = data.readInt() != 0;
                    long vipDueTime = data.readLong();
                    this.receivedMyInfo(avatarUrl, nickname, isVip, vipDueTime);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receivedAutoRenewStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAutoRenew = data.readInt() != 0;
                    this.receivedAutoRenewStatus(isAutoRenew);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receivedCloseNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    this.receivedCloseNotify();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWebViewClientCallback {
            /**
             * Binder of the other process; every call is forwarded through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the same token the Stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 通知WebView客户端
             */
            @Override
            public void notifyWebViewClient(String action, String params) throws RemoteException {
                // Both Parcels come from the pool and are returned in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(params);
                    // Flags 0 makes the call synchronous: the thread blocks until the other side
                    // has replied.
                    mRemote.transact(Stub.TRANSACTION_notifyWebViewClient, _data, _reply, 0);
                    // Rethrows an exception reported by the other side instead of returning
                    // silently.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * WebView接收到当前用户信息
             */
            @Override
            public void receivedMyInfo(String avatarUrl, String nickname, boolean isVip, long vipDueTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(avatarUrl);
                    _data.writeString(nickname);
                    // Encodes the flag as 1 or 0 for the Stub's readInt() != 0.
                    _data.writeInt(isVip ? 1 : 0);
                    _data.writeLong(vipDueTime);
                    mRemote.transact(Stub.TRANSACTION_receivedMyInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void receivedAutoRenewStatus(boolean isAutoRenew) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1 or 0 encoding as receivedMyInfo's VIP flag.
                    _data.writeInt(isAutoRenew ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_receivedAutoRenewStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void receivedCloseNotify() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; the call's meaning is carried entirely by its code.
                    mRemote.transact(Stub.TRANSACTION_receivedCloseNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes shared by Proxy and Stub; changing one breaks any peer still using the old value.
         */
        static final int TRANSACTION_notifyWebViewClient = 1;
        static final int TRANSACTION_receivedMyInfo = 2;
        static final int TRANSACTION_receivedAutoRenewStatus = 3;
        static final int TRANSACTION_receivedCloseNotify = 4;
    }

    /**
     * Implemented by a Stub subclass on the receiving side; calls through a Proxy throw
     * RemoteException when the transaction fails, for example if the other process has died.
     */
    public void notifyWebViewClient(String action, String params) throws RemoteException;

    public void receivedMyInfo(String avatarUrl, String nickname, boolean isVip, long vipDueTime) throws RemoteException;

    public void receivedAutoRenewStatus(boolean isAutoRenew) throws RemoteException;

    public void receivedCloseNotify() throws RemoteException;

}
