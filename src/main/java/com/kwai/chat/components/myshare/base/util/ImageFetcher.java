/*
 * Loads image bytes for a URL on a new thread and reports the outcome through Callback2 on the
 * handler's thread. The worker calls ShareBitmapUtils.loadBytes and posts MSG_LOAD_OK with the
 * bytes, or MSG_LOAD_FAILED. handleMessage then passes that message to the callback stored by
 * load. The no-argument Handler binds to the Looper of the thread that constructs the
 * ImageFetcher, so construction needs a thread with a Looper.
 */
package com.kwai.chat.components.myshare.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ImageFetcher {
    public interface Callback2 {
        void onSuccess(byte[] imgBytes);

        void onFailure();
    }

    /**
     * One callback per instance, so a second load before the first finishes replaces it, and both
     * results go to the later callback.
     */
    private Callback2 callback;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_OK:
                    if (callback != null) {
                        // A success message carrying anything but a byte array is reported as a
                        // failure.
                        if (msg.obj instanceof byte[]) {
                            callback.onSuccess((byte[]) msg.obj);
                        } else {
                            callback.onFailure();
                        }
                    }
                    break;
                case MSG_LOAD_FAILED:
                    if (callback != null) {
                        callback.onFailure();
                    }
                    break;
            }
        }
    };

    public void load(final String url, final Context context, final Callback2 callback) {
        // The posted failure reaches only a callback left by an earlier load; with none,
        // handleMessage drops it.
        if (callback == null) {
            notifyFailure();
            return;
        }
        this.callback = callback;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                byte[] b = null;
                // Any exception from the load is discarded and handled as a null result.
                try {
                    b = ShareBitmapUtils.loadBytes(url, context);
                } catch (Exception e) {
                }
                if (b == null) {
                    notifyFailure();
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_LOAD_OK;
                msg.obj = b;
                handler.sendMessage(msg);
            }
        };
        new Thread(task).start();
    }

    private void notifyFailure() {
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_FAILED;
        handler.sendMessage(msg);
    }

    private static final int MSG_LOAD_OK = 1;
    private static final int MSG_LOAD_FAILED = 2;
}
