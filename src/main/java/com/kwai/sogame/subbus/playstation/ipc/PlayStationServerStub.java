/*
 * Receiving-side base class for the server interface: onTransact maps codes 1 to 13 onto
 * PlayStationServer methods, reads arguments in a fixed order and writes any result after
 * writeNoException. asInterface returns the same-process object when queryLocalInterface finds it
 * and a PlayStationServerProxy otherwise. Codes do not follow the interface's declaration order;
 * for example, putInt is 8 although it is declared before getVolume (7) and isConnected (6). Code
 * numbers and argument order form the contract with callers in other processes.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayStationServerStub extends Binder implements PlayStationServer {

    private static final String DESCRIPTOR = "com.kwai.sogame.subbus.playstation.ipc.IPlayStationServer";

    public PlayStationServerStub() {
        // Attaching under the descriptor is what lets asInterface return this object without a
        // proxy when called in-process.
        attachInterface(this, DESCRIPTOR);
    }

    public static PlayStationServer asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A local object is used only if it implements PlayStationServer; otherwise calls go
        // through the proxy.
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof PlayStationServer) {
            return (PlayStationServer) iInterface;
        } else {
            return new PlayStationServerProxy(iBinder);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a strong binder and is wrapped by
                // PlayStationClientCallbackStub.asInterface, so a null binder becomes a null
                // callback and a binder from another process becomes a proxy.
                registerCallback(PlayStationClientCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                putString(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                putBytes(data.readString(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface(DESCRIPTOR);
                boolean containsResult = containsKey(data.readString());
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false, written after the
                // no-exception marker so the caller reads the status first.
                reply.writeInt(containsResult ? 1 : 0);
                return true;
            }
            case 5: {
                data.enforceInterface(DESCRIPTOR);
                // The key is read before the float, so the caller must write them in that order.
                boolean putResult = putFloat(data.readString(), data.readFloat());
                reply.writeNoException();
                reply.writeInt(putResult ? 1 : 0);
                return true;
            }
            case 6: {
                data.enforceInterface(DESCRIPTOR);
                boolean isConnected = isConnected();
                reply.writeNoException();
                reply.writeInt(isConnected ? 1 : 0);
                return true;
            }
            case 7: {
                data.enforceInterface(DESCRIPTOR);
                float volume = getVolume();
                reply.writeNoException();
                // The volume is written with writeFloat, so the reader must use readFloat.
                reply.writeFloat(volume);
                return true;
            }
            case 8: {
                data.enforceInterface(DESCRIPTOR);
                putInt(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface(DESCRIPTOR);
                // Reads a long, then an int, then a string; a caller writing them in another order
                // gets wrong values rather than an error.
                reportEvent(data.readLong(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface(DESCRIPTOR);
                sendPayload(data.readString(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface(DESCRIPTOR);
                reset();
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface(DESCRIPTOR);
                int status = getStatus();
                reply.writeNoException();
                // Status and version are passed back as raw ints with no mapping in this class.
                reply.writeInt(status);
                return true;
            }
            case 13: {
                data.enforceInterface(DESCRIPTOR);
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            }
        }
        // Unknown codes fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
