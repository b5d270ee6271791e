package com.lody.virtual.client.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the binder of VirtualApp's server process (reached through KeepAliveService).
 */
public interface IKeepAliveServer extends IInterface {

    /** Makes the server publish its binder provider to the client. */
    void initBinderProvider() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IKeepAliveServer {

        private static final String DESCRIPTOR = "com.lody.virtual.client.stub.IKeepAliveServer";

        /** The local interface behind the binder, or null (always null in the stand-in). */
        public static IKeepAliveServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IKeepAliveServer ? (IKeepAliveServer) local : null;
        }
    }
}
