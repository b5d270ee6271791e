/*
 * Binder interface for asking another process to restart an app by package name, built in the
 * usual AIDL shape. A caller turns an IBinder into an AppRestartServer with Stub.asInterface. In
 * the same process it gets the Stub itself; otherwise it gets a Proxy that marshals the call into
 * a Parcel. The remote Stub's onTransact unmarshals the call and invokes restartApp on the
 * concrete subclass. Both sides must agree on DESCRIPTOR and the transaction code.
 */
package com.kwai.sogame.combus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for app restart requests
 */
public interface AppRestartServer extends IInterface {
  void restartApp(String packageName) throws RemoteException;

  abstract class Stub extends Binder implements AppRestartServer {
    private static final String DESCRIPTOR = "com.kwai.sogame.combus.IAppRestartServer";

    private static final int TRANSACTION_restart = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static AppRestartServer asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface finds the object registered by attachInterface in the Stub
      // constructor, so callers in the same process skip marshalling entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof AppRestartServer))) {
        return ((AppRestartServer) iin);
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
        int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_restart: {
          // enforceInterface checks the token the Proxy wrote first; fields must be read in the
          // order the Proxy wrote them, interface token then package name.
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          restartApp(packageName);
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements AppRestartServer {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void restartApp(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_restart, _data, _reply, 0);
          // readException rethrows on the calling side an exception recorded in the reply; the
          // finally block recycles both Parcels even when transact throws.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
