/*
 * Single binder instance created at class load; the private constructor leaves getInstance as the
 * only way to get it.
 */
package com.kwai.sogame.combus;

public class McIpcServiceBinder extends BaseIpcBinder {
    private static McIpcServiceBinder instance = new McIpcServiceBinder();

    public static McIpcServiceBinder getInstance() {
        return instance;
    }

    private McIpcServiceBinder() {
        super();
    }
}
