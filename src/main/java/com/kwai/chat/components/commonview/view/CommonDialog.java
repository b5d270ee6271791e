package com.kwai.chat.components.commonview.view;

import android.app.Activity;
import android.content.Context;

import com.kwai.chat.components.commonview.KeyboardHeightHelper;

/**
 * Watches the soft keyboard of a screen with an input panel: once started it tells the callback
 * when the keyboard opens or closes, and with what height, while it is active.
 */
public class CommonDialog {

    /**
     * Told when the soft keyboard opens (true) or closes (false), with the keyboard height. An
     * implementation overrides one of the two names.
     */
    public interface CommonDialogCallback {
        default void onKeyboardChanged(boolean show, int keyboardHeight) {
            onResult(show, keyboardHeight);
        }

        default void onResult(boolean isLeft, int flag) {
        }
    }

    private final Activity activity;
    private CommonDialogCallback callback;
    private boolean started;
    private volatile boolean active = true;

    public CommonDialog(Context context) {
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    /** The last keyboard height seen, or the default one until a keyboard has shown. */
    public static int getDefaultKeyboardHeight() {
        return KeyboardHeightHelper.getKeyboardHeight();
    }

    public void setCallback(CommonDialogCallback callback) {
        this.callback = callback;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Starts watching the screen's layout; later calls do nothing. */
    public void start() {
        if (started || activity == null) {
            return;
        }
        started = true;
        KeyboardHeightHelper.observeWithListener(activity, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onHeightWillChange(int previousHeight, int currentHeight) {
            }

            @Override
            public void onHeightChanged(int previousHeight, int currentHeight) {
                CommonDialogCallback cb = callback;
                if (active && cb != null && previousHeight != currentHeight) {
                    boolean show = currentHeight < previousHeight;
                    cb.onKeyboardChanged(show, show ? KeyboardHeightHelper.getKeyboardHeight() : 0);
                }
            }
        });
    }

    public void attach() {
        setActive(true);
        start();
    }

    public void detach() {
        setActive(false);
    }

    /** Stops telling the callback and lets it go. */
    public void release() {
        active = false;
        callback = null;
    }
}
