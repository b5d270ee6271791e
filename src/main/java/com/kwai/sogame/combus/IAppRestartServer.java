/*
 * Binder interface that passes one string of restart data from one process to another. Stub is the
 * receiving side: a subclass supplies setAppRestartData, and onTransact unpacks transaction 1 into
 * that call. asInterface gives a caller either the local object, when the binder lives in the same
 * process, or a Proxy that writes the string into a Parcel and sends transaction 1. Both sides
 * must agree on the descriptor and the code.
 */
package com.kwai.sogame.combus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppRestartServer extends IInterface {
    public abstract void setAppRestartData(String data) throws RemoteException;


    public static abstract class Stub extends Binder implements IAppRestartServer {
        private static final String DESCRIPTOR = "com.kwai.sogame.combus.IAppRestartServer";
        /**
         * Proxy and onTransact use the literal 1 instead of this constant, so all three must stay
         * equal.
         */
        static final int TRANSACTION_setAppRestartData = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; queryLocalInterface returns an object only for a binder in the
         * caller's own process.
         */
        public static IAppRestartServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IAppRestartServer) ? (IAppRestartServer) iin : new IAppRestartServer.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case 1:
                // Checks the token written by writeInterfaceToken and throws SecurityException on
                // a mismatch.
                data.enforceInterface(DESCRIPTOR);
                String _arg1 = data.readString();
                this.setAppRestartData(_arg1);
                // Lets the caller's readException return normally.
                reply.writeNoException();
                return true;
            // Answers only with the descriptor; any other unknown code falls through to Binder's
            // default handling.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAppRestartServer {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void setAppRestartData(String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(data);
                    // Flags 0 make this a blocking call that waits for the reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Runs even when transact throws, so both parcels are always recycled.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
