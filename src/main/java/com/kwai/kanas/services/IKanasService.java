/*
 * Defines the binder contract for a logging service with two blocking calls: sendLog, which
 * carries a byte array plus an int type, and flush. Stub runs in the service process and unpacks
 * each incoming Parcel before calling the matching method. Proxy runs in the caller and packs the
 * same fields in the same order before calling transact. Both sides rely on the shared descriptor
 * string and the transaction codes, so a change to one side has to be mirrored in the other.
 */
package com.kwai.kanas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKanasService extends IInterface {
    public static abstract class Stub extends Binder implements IKanasService {
        /**
         * Proxy writes this token and onTransact checks it with enforceInterface, so both ends
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.kwai.kanas.services.IKanasService";

        /**
         * These codes tie each Proxy.transact call to its case in onTransact.
         */
        static final int TRANSACTION_sendLog = 1;
        static final int TRANSACTION_flush = 2;

        public Stub() {
            // Registering the local interface lets queryLocalInterface hand back this object to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.kwai.kanas.services.IKanasService interface,
         * generating a proxy if needed.
         */
        public static IKanasService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the local object comes back, so calls become plain Java calls
            // with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IKanasService)) {
                return (IKanasService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendLog: {
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in the exact order Proxy.sendLog writes them: byte array
                    // first, then the int.
                    byte[] log = data.createByteArray();
                    int type = data.readInt();
                    this.sendLog(log, type);
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_flush: {
                    data.enforceInterface(DESCRIPTOR);
                    this.flush();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IKanasService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendLog(byte[] log, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(log);
                    data.writeInt(type);
                    // Flags 0 make this a blocking call that waits for the reply parcel.
                    remote.transact(TRANSACTION_sendLog, data, reply, 0);
                    // Rethrows on this side any exception the service side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void flush() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_flush, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void sendLog(byte[] log, int type) throws RemoteException;

    void flush() throws RemoteException;
}
