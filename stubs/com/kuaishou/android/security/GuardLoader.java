package com.kuaishou.android.security;

import android.content.Context;

import com.kuaishou.android.security.kfree.core.callback.DfpCallback;
import com.kuaishou.android.security.ku.KSException;

/**
 * Stand-in for the security SDK's native guard loader. There is no native library to load here:
 * loading succeeds when a context is given (code 0) and fails with 101 otherwise. The async
 * result reaches the callback whether it is set before or after the load finishes.
 */
final class GuardLoader {
    private static final GuardLoader INSTANCE = new GuardLoader();
    private static final int NOT_DONE = Integer.MIN_VALUE;

    private DfpCallback callback;
    private int result = NOT_DONE;

    static GuardLoader getInstance() {
        return INSTANCE;
    }

    int initSync(Context context) throws KSException {
        if (context == null) {
            throw new KSException(101);
        }
        return 0;
    }

    void initAsync(final Context context) {
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(initSync(context));
                } catch (KSException e) {
                    deliver(e.getErrorCode());
                }
            }
        }, "kwsg-guard-loader");
        loader.setDaemon(true);
        loader.start();
    }

    void setCallback(DfpCallback callback) {
        int done;
        synchronized (this) {
            this.callback = callback;
            done = result;
        }
        if (done != NOT_DONE && callback != null) {
            callback.onResult(done);
        }
    }

    private void deliver(int code) {
        DfpCallback target;
        synchronized (this) {
            result = code;
            target = callback;
        }
        if (target != null) {
            target.onResult(code);
        }
    }
}
