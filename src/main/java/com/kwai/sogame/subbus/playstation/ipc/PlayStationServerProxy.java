package com.kwai.sogame.subbus.playstation.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IPlayStationServer in another process: writes each call in the order, and under
 * the transaction code, that IPlayStationServer.Stub reads it.
 */
class PlayStationServerProxy implements IPlayStationServer {

    private static final String DESCRIPTOR = "com.kwai.sogame.subbus.playstation.ipc.IPlayStationServer";

    private IBinder remote;

    PlayStationServerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public void registerCallback(IPlayStationClientCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(1, data).recycle();
    }

    @Override
    public void putString(String key, String value) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeString(value);
        call(2, data).recycle();
    }

    @Override
    public void putBytes(String key, byte[] value) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeByteArray(value);
        call(3, data).recycle();
    }

    @Override
    public boolean hasKey(String key) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        Parcel reply = call(4, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean putFloat(String key, float value) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeFloat(value);
        Parcel reply = call(5, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel reply = call(6, start());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public float getFloat() throws RemoteException {
        Parcel reply = call(7, start());
        try {
            return reply.readFloat();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void putInt(String key, int value) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeInt(value);
        call(8, data).recycle();
    }

    @Override
    public void putBlob(String key, byte[] payload) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeByteArray(payload);
        call(10, data).recycle();
    }

    @Override
    public void clear() throws RemoteException {
        call(11, start()).recycle();
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel reply = call(12, start());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int getSize() throws RemoteException {
        Parcel reply = call(13, start());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }
}
