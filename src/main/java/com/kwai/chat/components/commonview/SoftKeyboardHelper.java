/*
 * Resizes an activity's root content view to the visible window area when that area is more than a
 * quarter shorter than the view's first measured height, and restores the full height otherwise.
 * attach builds a helper that registers a KeyboardLayoutListener; the listener stores the first
 * height and calls adjustLayout on each global layout. adjustLayout notifies the
 * HeightChangeListener around the layout request. It also records the size of the shrink as a
 * keyboard height, held in static state shared by all helpers and written to preferences.
 * getKeyboardHeight falls back to a default while the stored height is below the minimum.
 */
package com.kwai.chat.components.commonview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.LogControl;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.ProcessUtils;

public class SoftKeyboardHelper {
    /**
     * Height of the content view on its first global layout; it is the reference for the
     * quarter-height threshold.
     */
    int contentHeight;
    View contentView;
    boolean firstLayout;
    private HeightChangeListener callback;
    private FrameLayout.LayoutParams contentLayoutParams;
    private boolean isTranslucentStatus;
    /**
     * Visible height at the last adjustment. It starts at 0, so the first nonzero visible height
     * triggers an adjustment.
     */
    private int usableHeightPrevious;
    /**
     * Static, so shared by every helper; it stays -1 until saveKeyboardHeight accepts a value.
     */
    private static int keyboardHeight;
    private static int statusBarHeight;
    private static int minHeight;
    private static int defaultKeyboardHeight;


    private SoftKeyboardHelper(Activity activity, HeightChangeListener callback) {
        firstLayout = true;
        isTranslucentStatus = false;
        // statusBarHeight is static and is looked up only by the first helper built.
        if (statusBarHeight == -1) {
            statusBarHeight = ProcessUtils.getStatusBarHeight(activity);
        }
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        isTranslucentStatus = (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        this.callback = callback;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's layout root. Its params must
        // be FrameLayout params for the cast below.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustLayout() {
        int usableHeightNow = getUsableHeight();
        if (LogControl.isLogEnabled("log_control_common_view")) {
            Logger.log("usableHeightNow=" + usableHeightNow + ", usableHeightPrevious=" + usableHeightPrevious + ", contentHeight=" + contentHeight + ", isTranslusentStatus=" + isTranslucentStatus);
        }
        // Only a change in visible height does any work, so repeated layouts with the same frame
        // are ignored.
        if (usableHeightNow != usableHeightPrevious) {
            int heightDifference = contentHeight - usableHeightNow;
            int oldHeight = contentLayoutParams.height;
            // Example: contentHeight 2000 and a visible height of 1200 give a difference of 800,
            // which is above 500, so the view shrinks to 1200. A difference of 100 restores 2000.
            if (heightDifference > contentHeight / 4) {
                contentLayoutParams.height = usableHeightNow;
                if (isTranslucentStatus) {
                    contentLayoutParams.height = contentLayoutParams.height + statusBarHeight;
                    // With a translucent status bar, the status bar height is added back to the
                    // view and taken off the difference before it is saved.
                    saveKeyboardHeight(heightDifference - statusBarHeight);
                } else {
                    saveKeyboardHeight(heightDifference);
                }
            } else {
                contentLayoutParams.height = contentHeight;
            }
            // Listeners hear only about real height changes, once before requestLayout and once
            // after it.
            if (oldHeight != contentLayoutParams.height && callback != null) {
                callback.onBeforeLayout(oldHeight, contentLayoutParams.height);
            }
            contentView.requestLayout();
            if (oldHeight != contentLayoutParams.height && callback != null) {
                callback.onAfterLayout(oldHeight, contentLayoutParams.height);
            }
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Returns the height of the window's visible display frame, which shrinks when something
     * covers part of the window.
     */
    private int getUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    static {
        keyboardHeight = -1;
        statusBarHeight = -1;
        // These are resolved once at class load from the application context, so AppContext must
        // be ready before this class is first used.
        minHeight = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_min_height);
        defaultKeyboardHeight = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_default_height);
    }

    public static int getKeyboardHeight() {
        // A stored height below minHeight, including the initial -1, returns the default.
        if (keyboardHeight < minHeight) {
            return defaultKeyboardHeight;
        } else {
            return keyboardHeight;
        }
    }


    private static void saveKeyboardHeight(int h) {
        if (h > minHeight) {
            if (h != keyboardHeight) {
                // Accepts a new height when no minimum is set, or when it lies within 50 dp of the
                // default. For example, a default of 800 px with 50 dp equal to 150 px accepts 700
                // to 900.
                if (minHeight <= 0 || minHeight > 0 && Math.abs(h - defaultKeyboardHeight) <= DisplayUtils.dipToPx(AppContext.getContext(), 50.0F)) {
                    keyboardHeight = h;
                    // The accepted height is cached in the static field and also persisted under a
                    // preference key.
                    PrefUtils.putInt(AppContext.getContext(), "pref_s_key_keboard_height", keyboardHeight);
                }
            }
        }
    }

    public static void attach(Activity activity, HeightChangeListener listener) {
        // The instance is not returned; the listener registered on the content view's tree
        // observer holds the reference to it.
        new SoftKeyboardHelper(activity, listener);
    }
}
