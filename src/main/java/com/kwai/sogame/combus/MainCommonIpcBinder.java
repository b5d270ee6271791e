/*
 * Holds one binder extending IMainCommonIpcServer.Stub. It is built in the static initializer and
 * returned by getInstance, and the private constructor blocks other instances.
 */
package com.kwai.sogame.combus;

public class MainCommonIpcBinder extends IMainCommonIpcServer.Stub {

    public static final String DESCRIPTOR_NAME = "MCIpcSerBinder";

    private static MainCommonIpcBinder instance;

    static {
        instance = new MainCommonIpcBinder();
    }

    public static MainCommonIpcBinder getInstance() {
        return instance;
    }


    private MainCommonIpcBinder() {
    }
}
