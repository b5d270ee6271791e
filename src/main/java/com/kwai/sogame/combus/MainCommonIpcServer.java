/*
 * Binder interface for calls into the main process that declares no methods beyond IInterface.
 * Stub.asInterface returns the local Stub when the binder lives in the same process, and a Proxy
 * otherwise. The Stub answers only the interface-descriptor query and passes every other
 * transaction code to Binder's default handling. The Proxy only wraps the remote IBinder.
 */
package com.kwai.sogame.combus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 主进程远程调用接口
 */
public interface MainCommonIpcServer extends IInterface {

  abstract class Stub extends Binder implements MainCommonIpcServer {
    private static final String DESCRIPTOR = "com.kwai.sogame.combus.IMainCommonIpcServer";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static MainCommonIpcServer asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof MainCommonIpcServer))) {
        return ((MainCommonIpcServer) iin);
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
          // Replies with DESCRIPTOR so a remote caller can confirm which interface it has reached.
          reply.writeString(DESCRIPTOR);
          return true;
        }

        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements MainCommonIpcServer {

      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
