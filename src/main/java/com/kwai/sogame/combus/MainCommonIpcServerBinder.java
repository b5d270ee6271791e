/*
 * Keeps one process-wide instance of the Stub, created in a static block when the class loads, so
 * getInstance needs no locking.
 */
package com.kwai.sogame.combus;

public class MainCommonIpcServerBinder extends IMainCommonIpcServer.Stub {
    public static final String TAG = "MCIpcSerBinder";
    private static MainCommonIpcServerBinder sInstance;

    static {
        sInstance = new MainCommonIpcServerBinder();
    }

    public static MainCommonIpcServerBinder getInstance() {
        return sInstance;
    }

    private MainCommonIpcServerBinder() {}


}
