/*
 * Defines a one-method Binder interface that passes an upgrade file path across processes, with
 * Stub for the receiving side and Proxy for the calling side. A caller gets an implementation from
 * Stub.asInterface. In the same process that is the local Stub itself. Otherwise it is a Proxy
 * that writes the interface token and the path into a Parcel and sends transaction 1.
 * Stub.onTransact checks the token, reads the path in the same order it was written and calls the
 * subclass's vaUpgrade.
 */
package com.kwai.sogame.combus.va;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVAManagerServer extends IInterface {
    void vaUpgrade(String filePath) throws android.os.RemoteException;
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IVAManagerServer {
        /**
         * Interface token that Proxy writes and enforceInterface checks in onTransact; both
         * processes must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.kwai.sogame.combus.va.IVAManagerServer";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IVAManagerServer interface,
         * generating a proxy if needed.
         */
        public static IVAManagerServer asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the Stub registered by attachInterface when obj lives in
            // this process, so same-process callers skip Parcel marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVAManagerServer)))
            {
                return ((IVAManagerServer) iin);
            }
            // The binder is remote, so it is wrapped and each vaUpgrade call becomes a transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same token the Proxy
                    // sends.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_vaUpgrade: {
                    data.enforceInterface(DESCRIPTOR);
                    vaUpgrade(data.readString());
                    // Writes the success header that Proxy.vaUpgrade consumes with readException.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Code 1 identifies vaUpgrade in both Proxy.transact and onTransact; changing it on only
         * one side breaks the call.
         */
        static final int TRANSACTION_vaUpgrade = 1;

        private static class Proxy implements IVAManagerServer {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void vaUpgrade(String filePath) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    // Flags 0 makes this a two-way call, so the caller blocks until the remote
                    // vaUpgrade returns and the reply is filled.
                    remote.transact(Stub.TRANSACTION_vaUpgrade, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels were taken from the pool by obtain and go back in finally, even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
