/*
 * Defines the Binder contract through which one process pushes commands, profile data, an
 * auto-renew flag and a close notice to another. The nested stub receives calls: onTransact checks
 * the interface token, reads the arguments in the order the proxy wrote them and dispatches to the
 * abstract methods that a subclass implements. asInterface returns the local object when the
 * binder lives in the same process; otherwise it wraps the binder in the private proxy. The proxy
 * marshals each call into a Parcel, sends it synchronously and rethrows any exception reported in
 * the reply. Both processes must agree on the descriptor, the transaction codes and the argument
 * order.
 */
package com.kwai.sogame.subbus.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebViewClientCallback extends IInterface {
    void onCommand(String cmd, String payload) throws RemoteException;
    void onMyInfo(String locale, String sign, boolean sex, long birthday) throws RemoteException;
    void onAutoRenewStatus(boolean autoRenewEnabled) throws RemoteException;
    void onCloseNotify() throws RemoteException;

    public static abstract class WebViewClientCallbackStub extends Binder implements WebViewClientCallback {
        /**
         * Every proxy call writes this token and enforceInterface checks it, so it must be
         * identical in both processes or each call is rejected.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.subbus.webview.ipc.IWebViewClientCallback";
        /**
         * Codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION. onTransact dispatches on the
         * raw number, so each constant must have the same value on the sending and receiving side.
         */
        static final int TRANSACTION_onCommad = 1;
        static final int TRANSACTION_onMyInfo = 2;
        static final int TRANSACTION_onAutoRenewStatus = 3;
        static final int TRANSACTION_onCloseNotify = 4;

        public WebViewClientCallbackStub() {
            // Registers this object under the descriptor so that queryLocalInterface on its own
            // binder returns it, which lets asInterface skip the proxy inside one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null rather than a proxy.
         */
        public static WebViewClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test rejects a local interface of another type registered under
                // the same descriptor; in that case the binder is treated as remote and wrapped.
                return (iin != null && iin instanceof WebViewClientCallback)
                        ? (WebViewClientCallback) iin : new WebViewClientCallback.WebViewClientCallbackStub.WebViewClientCallbackProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's request for the descriptor, with no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCommad: {
                    // Throws SecurityException when the caller wrote a different token, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in write order, cmd then payload; both are strings, so swapping the
                    // two reads would swap the values silently.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.onCommand(_arg0, _arg1);
                    // Writes the success header that readException on the calling side consumes
                    // before it returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMyInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String locale = data.readString();
                    String sign = data.readString();
                    // Booleans travel as ints: the proxy writes 1 or 0, and any non-zero value
                    // reads as true.
                    boolean sex = data.readInt() != 0;
                    long birthday = data.readLong();
                    this.onMyInfo(locale, sign, sex, birthday);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAutoRenewStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean autoRenewEnabled = data.readInt() != 0;
                    this.onAutoRenewStatus(autoRenewEnabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCloseNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCloseNotify();
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Every other code, including framework requests, goes to Binder's own
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation around the remote binder. Each method obtains two parcels,
         * writes the token and the arguments, transacts, calls readException and recycles.
         */
        private static class WebViewClientCallbackProxy implements WebViewClientCallback {
            private IBinder remote;

            WebViewClientCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy on hands over the
                // original binder, not a new one.
                return this.remote;
            }

            public void onCommand(String cmd, String payload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    _data.writeString(payload);
                    // Flag 0 makes the call synchronous: this thread blocks until onTransact in
                    // the other process returns. A dead peer surfaces as a RemoteException.
                    this.remote.transact(TRANSACTION_onCommad, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in the reply, so remote
                    // failures reach the caller here.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMyInfo(String locale, String sign, boolean sex, long birthday) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(locale);
                    _data.writeString(sign);
                    // Mirrors the stub's readInt() != 0 decoding, and writeLong keeps all 64 bits
                    // of birthday.
                    _data.writeInt(sex ? 1 : 0);
                    _data.writeLong(birthday);
                    this.remote.transact(TRANSACTION_onMyInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAutoRenewStatus(boolean autoRenewEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(autoRenewEnabled ? 1 : 0);
                    remote.transact(TRANSACTION_onAutoRenewStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCloseNotify() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onCloseNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
