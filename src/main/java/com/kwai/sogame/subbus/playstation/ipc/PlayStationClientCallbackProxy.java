/*
 * Caller-side Binder proxy that turns each notify call into a synchronous transaction on the
 * remote binder. Arguments are written into a pooled Parcel after the interface token, the call
 * goes out with a fixed code, and an exception recorded by the receiver is rethrown from the
 * reply. Codes 1, 2 and 3 and the argument order match the cases PlayStationClientCallbackStub
 * reads in onTransact.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.os.IBinder;
import android.os.RemoteException;

class PlayStationClientCallbackProxy implements IPlayStationClientCallback {

    /**
     * Must equal the descriptor the receiving stub checks with enforceInterface, or the receiver
     * rejects each call.
     */
    private static final String DESCRIPTOR = "com.kwai.sogame.subbus.playstation.ipc.IPlayStationClientCallback";

    private IBinder remote;

    PlayStationClientCallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void notifyEvent(String type, String params, String extra, byte[] data) throws RemoteException {
        // The parcels come from the system pool and must be recycled, which the finally block does
        // on every path.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(params);
            _data.writeString(extra);
            _data.writeByteArray(data);
            // Flags 0 make this a blocking two-way call: the calling thread waits until the remote
            // onTransact returns.
            remote.transact(1, _data, _reply, 0);
            // Rethrows the exception the stub wrote into the reply; after writeNoException it
            // simply returns.
            _reply.readException();
        } finally {
            // Both parcels go back to the pool even if transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void notifyState(String type, String params) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(params);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void notifyData(String type, String params, byte[] data) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(params);
            _data.writeByteArray(data);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
