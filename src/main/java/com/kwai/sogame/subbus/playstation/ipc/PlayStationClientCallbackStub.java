/*
 * Receiving-side base class for client callbacks: a subclass supplies the three message methods,
 * and onTransact unpacks each incoming code into one of them. asInterface turns a raw IBinder into
 * a callback, giving the local object directly when it lives in this process and a proxy
 * otherwise.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayStationClientCallbackStub extends Binder implements PlayStationClientCallback {

    private static final String DESCRIPTOR = "com.kwai.sogame.subbus.playstation.ipc.IPlayStationClientCallback";

    public PlayStationClientCallbackStub() {
        // Registering under the descriptor lets queryLocalInterface on this binder return the
        // object itself, which asInterface uses to skip the proxy in-process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null, so callers must check the result.
     */
    public static PlayStationClientCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof PlayStationClientCallback) {
            return (PlayStationClientCallback) iInterface;
        } else {
            return new PlayStationClientCallbackProxy(iBinder);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's interface query with the descriptor.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the order the proxy wrote them; createByteArray returns
                // null when a null array was written.
                onMessageWithExtra(data.readString(), data.readString(), data.readString(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                onMessage(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                onMessageWithData(data.readString(), data.readString(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
        }
        // Any other code falls to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
