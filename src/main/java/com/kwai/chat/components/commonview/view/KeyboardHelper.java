package com.kwai.chat.components.commonview.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.commonview.KeyboardHeightHelper;

/**
 * Watches an activity's visible window frame for the soft keyboard: when the frame shrinks by
 * more than a quarter of the window the keyboard counts as shown (its height is the difference),
 * when it grows back as hidden. The listener hears each change while the helper is active.
 */
public class KeyboardHelper {
    private final View rootView;
    private KeyboardListener listener;
    private boolean active = true;
    private boolean started;
    private boolean shown;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            check();
        }
    };

    public KeyboardHelper(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /** Starts watching; a second call does nothing. */
    public void start() {
        if (!started) {
            started = true;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /** While inactive, changes are tracked but not reported. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void release() {
        if (started) {
            started = false;
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        listener = null;
    }

    /** The last measured keyboard height in px, 0 while none was measured. */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /** The keyboard height to plan for before one was measured (the last saved one, else the default). */
    public static int getDefaultKeyboardHeight() {
        return KeyboardHeightHelper.getKeyboardHeight();
    }

    private void check() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = rootView.getHeight();
        if (windowHeight <= 0) {
            return;
        }
        int difference = windowHeight - visible.bottom;
        boolean nowShown = difference > windowHeight / 4;
        if (nowShown) {
            keyboardHeight = difference;
        }
        if (nowShown != shown) {
            shown = nowShown;
            if (active && listener != null) {
                if (nowShown) {
                    listener.onKeyboardShown(difference);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
