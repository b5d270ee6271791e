/*
 * Binder interface with no methods of its own. Its Stub answers only the descriptor query, and
 * asInterface returns the local object or wraps a remote binder in a Proxy that exposes just the
 * binder and the descriptor.
 */
package com.kwai.sogame.combus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMainCommonIpcServer extends IInterface {
    /**
     * Binder实现
     */
    public abstract static class Stub extends Binder implements IMainCommonIpcServer {
        private static final String DESCRIPTOR = "com.kwai.sogame.combus.IMainCommonIpcServer";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; otherwise a same-process object is used directly instead
         * of a Proxy.
         */
        public static IMainCommonIpcServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IMainCommonIpcServer) ? (IMainCommonIpcServer) iin : new Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Only the descriptor query is handled here; every other code goes to
                // Binder.onTransact.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Binder实现代理类
         */
        private static class Proxy implements IMainCommonIpcServer {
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
        }
    }
}
