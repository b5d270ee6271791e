/*
 * Result callback with an untyped success value, or an integer error code and a message.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

public interface IRoomCallback {
    public abstract void onSuccess(Object t);

    public abstract void onError(int code, String msg);
}
