/*
 * Keeps an activity's content view matched to the visible window height while the soft keyboard is
 * shown, and records the keyboard's height. assistActivity creates an instance, which hooks a
 * global-layout listener onto the first child of android.R.id.content. The first layout pass
 * records that child's height as the height without a keyboard. Every later pass runs
 * possiblyResizeChildOfContent, which compares the visible frame with that height, updates the
 * child's layout height, and notifies the listener before and after requestLayout. The keyboard
 * and status-bar heights are static, so all instances share them; the keyboard height is also
 * saved to preferences.
 */
package com.kwai.chat.components.commonview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.PreferenceUtils;

/**
 * 当键盘弹出后，键盘占用部分屏幕空间，当显示出现可用高度缩水的时候，我们通过重新设置Content View的height
 * 由于内部使用Activity#  android.R.id.content的高度来调整Content View的Height，因此需要注意Window FeatureNo TitleBar或者Avtivity ActionBar等对此的影响
 */
public class AndroidBug5497Workaround {
    /**
     * Preference key where an accepted keyboard height is stored.
     */
    private static final String PREF_KEY_KEBOARD_HEIGHT = "pref_s_key_keboard_height";

    View childOfContent;
    /**
     * Captured once on the first layout pass and then used as the height without a keyboard.
     */
    int contentHeight;
    boolean isfirst = true;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always goes through the resize logic.
     */
    private int usableHeightPrevious;
    private LayoutHeightChangeListener layoutHeightChangeListener;
    private boolean isTranslucentStatus = false;
    /**
     * -1 means not yet read; once read, the value is cached for the whole process.
     */
    private static int sStatusBarHeight = -1;
    /**
     * -1 stays below the minimum, so getSoftKeyboardHeight returns the default until a measurement
     * is accepted.
     */
    private static int sSoftKeyboardHeight = -1;
    /**
     * Read during static initialization, so GlobalData.app() must already be available when this
     * class loads.
     */
    private static int sSoftKeyboardMinHeight = GlobalData.app().getResources().getDimensionPixelSize(R.dimen.keyboard_min_height);
    private static int sSoftKeyboardDefaultHeight = GlobalData.app().getResources().getDimensionPixelSize(R.dimen.keyboard_default_height);

    public interface LayoutHeightChangeListener {
        /**
         * 高度变化前回调
         *
         * @param oldHeight old height
         * @param newHeight new height
         */
        void onLayoutHeightChangeBeforeRequestLayout(int oldHeight, int newHeight);

        /**
         * 高度变化后回调
         *
         * @param oldHeight old height
         * @param newHeight new height
         */
        void onLayoutHeightChangeAfterRequestLayout(int oldHeight, int newHeight);
    }

    private AndroidBug5497Workaround(Activity activity, LayoutHeightChangeListener layoutHeightChanageListener) {
        if (sStatusBarHeight == -1) {
            sStatusBarHeight = AndroidUtils.getStatusBarHeight(activity);
        }
        // With a translucent status bar the layout also covers the status-bar strip, so that strip
        // is added back when resizing.
        isTranslucentStatus = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        this.layoutHeightChangeListener = layoutHeightChanageListener;
        // Assumes content is a FrameLayout with at least one child whose params are
        // FrameLayout.LayoutParams; otherwise the casts or later calls fail.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isfirst) {
                    contentHeight = childOfContent.getHeight();
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    final void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (LogLevelControlManager.enableDebugLog(CommonViewLogLevelControl.NAME)) {
            MyLog.d("usableHeightNow=" + usableHeightNow + ", usableHeightPrevious=" + usableHeightPrevious + ", contentHeight=" + contentHeight + ", isTranslusentStatus=" + isTranslucentStatus);
        }
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = contentHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            int previousLayoutHeight = frameLayoutParams.height;
            // Treats the keyboard as shown when more than a quarter of the height is lost.
            // Example: contentHeight 2000 and visible 1200 give a difference of 800 > 500, so the
            // height becomes 1200, or 1272 with a 72 px translucent status bar, and the keyboard
            // is recorded as 728. A difference of 300 restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightNow;
                if (isTranslucentStatus) {
                    frameLayoutParams.height += sStatusBarHeight;//状态栏透明时，布局高度等于usableHeightNow+sStatusBarHeight
                    updateSoftKeyboardHeight(heightDifference - sStatusBarHeight);
                } else {
                    updateSoftKeyboardHeight(heightDifference);
                }
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight;
            }
            // The listener is called only when the layout height really changes, not on every
            // change in visible height.
            if (previousLayoutHeight != frameLayoutParams.height && layoutHeightChangeListener != null) {
                layoutHeightChangeListener.onLayoutHeightChangeBeforeRequestLayout(previousLayoutHeight, frameLayoutParams.height);
            }
            childOfContent.requestLayout();
            if (previousLayoutHeight != frameLayoutParams.height && layoutHeightChangeListener != null) {
                layoutHeightChangeListener.onLayoutHeightChangeAfterRequestLayout(previousLayoutHeight, frameLayoutParams.height);
            }
            // Saved so that later passes with the same visible height skip all the work.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算activity内容部分的可用高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The visible display frame leaves out areas covered by system windows such as the
        // keyboard.
        return (r.bottom - r.top);
    }

    /**
     * 获取键盘高度
     *
     * @return 键盘高度，单位像素
     */
    public static int getSoftKeyboardHeight() {
        if (sSoftKeyboardHeight < sSoftKeyboardMinHeight) {// 从未弹出过键盘，给定初始高度
            return sSoftKeyboardDefaultHeight;
        } else {
            return sSoftKeyboardHeight;
        }
    }

    public static int getStatusBarHeight() {
        if (sStatusBarHeight == -1) {
            sStatusBarHeight = AndroidUtils.getStatusBarHeight(GlobalData.app());
        }
        return sStatusBarHeight;
    }

    /**
     * 记录键盘高度
     */
    private static void updateSoftKeyboardHeight(int newSoftKeyboardHeight) {
        if (newSoftKeyboardHeight > sSoftKeyboardMinHeight) {
            if (newSoftKeyboardHeight != sSoftKeyboardHeight) {
                // Accepts a new height only if it is within 50 dp of the default, unless the
                // minimum is not positive. Example: with a default of 800 px and 50 dp = 150 px,
                // only 650 to 950 is stored.
                if (sSoftKeyboardMinHeight <= 0 || Math.abs(newSoftKeyboardHeight - sSoftKeyboardDefaultHeight) <= DisplayUtils.dip2px(GlobalData.app(), 50)) {
                    sSoftKeyboardHeight = newSoftKeyboardHeight;
                    PreferenceUtils.setDefaultInt(GlobalData.app(), PREF_KEY_KEBOARD_HEIGHT, sSoftKeyboardHeight);
                }
            }
        }
    }

    /**
     * 获取键盘高度最小值
     *
     * @return 键盘最小高度，单位像素
     */
    public static int getSoftKeyboardMinHeight() {
        return sSoftKeyboardMinHeight;
    }

    /**
     * No reference is returned; the instance stays alive through the layout listener registered on
     * the view tree.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity, null);
    }

    public static void assistActivity(Activity activity, LayoutHeightChangeListener listener) {
        new AndroidBug5497Workaround(activity, listener);
    }
}
