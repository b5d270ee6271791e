/*
 * Resizes an activity's root content view to the visible window area when the soft keyboard
 * appears, and back to its first measured height when it goes away. observe or observeWithListener
 * builds an instance whose registered global layout listener is its only holder; each layout pass
 * runs adjustContentHeight, which compares the visible frame height with the height captured on
 * the first layout. A drop of more than a quarter counts as a shown keyboard, and the drop is
 * passed to saveKeyboardHeight, which persists it. The static heights are loaded once and shared,
 * so getKeyboardHeight needs no instance.
 */
package com.kwai.chat.components.commonview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.SystemUtils;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 *
 *  监听键盘弹出或者隐藏，使得内容撑起或者缩小
 */

public class KeyboardHeightHelper {

    /**
     * 键盘由隐藏变为出现或者出现变为隐藏时的回调
     */
    public interface KeyboardHeightListener {
        /**
         * 内容高度将要改变
         *
         * @param previousHeight 改变前的内容高度
         * @param currentHeight  改变后的内容高度
         */
        public void onHeightWillChange(int previousHeight, int currentHeight);

        /**
         * Called after requestLayout was issued for the new height, with the same pair as
         * onHeightWillChange, and only when the two differ.
         */
        public void onHeightChanged(int previousHeight, int currentHeight);
    }

    /**
     * True until the first global layout, whose content height is kept as the height without
     * keyboard.
     */
    private boolean firstLayout = true;

    /**
     * Null when created through observe; every call site checks it.
     */
    private KeyboardHeightListener listener;

    /**
     * 内容View
     */
    private View contentView;

    /**
     * 内容View首次布局时的高度
     */
    private int contentHeight;

    /**
     * Starts at 0, so the first layout pass always goes through the resize branch.
     */
    private int previousUsableHeight;

    /**
     * Its height field is written directly and applied by requestLayout; the cast needs the
     * content parent to be a FrameLayout.
     */
    private FrameLayout.LayoutParams contentLayoutParams;

    private static final String KEYBOARD_HEIGHT_KEY = "pref_s_key_keboard_height";

    /**
     * -1 means not read yet; filled on first use by the constructor or by getStatusBarHeight.
     */
    private static int statusBarHeight = -1;

    private static int minKeyboardHeight;

    private static int defaultKeyboardHeight;

    /**
     * -1 until a height is stored; that is below any non-negative minimum, so getKeyboardHeight
     * then falls back to the default.
     */
    private static int savedKeyboardHeight = -1;

    private boolean translucentStatus = false;

    static {
        // Runs on first use of the class and needs AppContext to hold a context by then.
        minKeyboardHeight = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_min_height);
        defaultKeyboardHeight = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_default_height);
        savedKeyboardHeight = PreferenceUtils.getInt(AppContext.getContext(), KEYBOARD_HEIGHT_KEY, -1);
    }

    private KeyboardHeightHelper(Activity activity, KeyboardHeightListener listener) {

        if (statusBarHeight == -1) {
            statusBarHeight = SystemUtils.getStatusBarHeight(activity);
        }
        // Read once here; later changes to the window flags are not seen.
        translucentStatus = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        this.listener = listener;

        FrameLayout editContent = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = editContent.getChildAt(0);

        // The listener fires on later layout passes, so contentLayoutParams is assigned before it
        // is first used.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (firstLayout) {
                            contentHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        adjustContentHeight();
                    }
                });


        //contentView的LP，用于动态修改其高度
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Example with contentHeight 1800: visible 1000 gives a difference of 800, above 450, so the
     * height becomes 1000 (plus the status bar when translucent) and 800 (minus the status bar) is
     * saved; visible 1700 gives 100, so the height returns to 1800.
     */
    private void adjustContentHeight() {
        int usableHeightNow = getVisibleHeight();


        if (TraceFlagRegistry.isTraceEnabled(CommonViewConstants.LOG_CONTROL_KEY)) {
            Logger.log("usableHeightNow=" + usableHeightNow + ", usableHeightPrevious=" + previousUsableHeight + ", contentHeight=" + contentHeight +
                    ", isTranslusentStatus=" + translucentStatus);
        }
        // Skipping an unchanged visible height also ends the cycle started by requestLayout, whose
        // next layout reports the same frame.
        if (usableHeightNow != previousUsableHeight) {

            int preHeight = contentLayoutParams.height;

            //current display information less than display height，，the must be the keyboard display on screen
            // a new layout performed
            int usableHeightSansKeyboard = contentHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Integer division; a difference of exactly a quarter counts as hidden.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just become visible
                contentLayoutParams.height = usableHeightNow;

                if (translucentStatus) {
                    contentLayoutParams.height += statusBarHeight;
                    //由于上面改了contentLayoutParams.height, 所以要用最开始的COntentHeight减去Keyboard高度
                    saveKeyboardHeight(heightDifference - statusBarHeight);
                } else {
                    saveKeyboardHeight(heightDifference);
                }

            } else {
                // keyboard probably just become hidden
                contentLayoutParams.height = contentHeight;

            }

            // Both callbacks fire only when the height really changes; onHeightWillChange comes
            // before requestLayout and onHeightChanged after it.
            if (preHeight != contentLayoutParams.height && this.listener != null) {
                this.listener.onHeightWillChange(preHeight, contentLayoutParams.height);
            }


            contentView.requestLayout();

            if (preHeight != contentLayoutParams.height && this.listener != null) {
                this.listener.onHeightChanged(preHeight, contentLayoutParams.height);
            }

            previousUsableHeight = usableHeightNow;
        }
    }


    /**
     * Height of the window's visible display frame, which shrinks by the part the keyboard covers.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Saved heights below the minimum, including the initial -1, give the default instead.
     */
    public static int getKeyboardHeight() {
        if (savedKeyboardHeight < minKeyboardHeight) {
            return defaultKeyboardHeight;
        }

        return savedKeyboardHeight;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == -1) {
            statusBarHeight = SystemUtils.getStatusBarHeight(AppContext.getContext());
        }
        return statusBarHeight;
    }


    /**
     * Heights at or below the minimum, or equal to the stored one, are ignored; the rest are kept
     * only when within 50dp of the default or when the minimum is not positive. With a default of
     * 800px and 50dp as 150px, values from 650 to 950 are stored and written to preferences.
     */
    private static void saveKeyboardHeight(int keyboardHeight) {
        if (keyboardHeight <= minKeyboardHeight || keyboardHeight == savedKeyboardHeight) {
            return;
        }

        // 不接收与默认值相差超过50dp的键盘高度
        if (minKeyboardHeight <= 0
                || Math.abs(keyboardHeight - defaultKeyboardHeight) <= DisplayUtils.dpToPx(AppContext.getContext(), 50.0F)) {
            savedKeyboardHeight = keyboardHeight;
            PreferenceUtils.putInt(AppContext.getContext(), KEYBOARD_HEIGHT_KEY, savedKeyboardHeight);
        }
    }

    public static int getMinKeyboardHeight() {
        return minKeyboardHeight;
    }

    /**
     * The new instance is not returned; its registered layout listener holds it.
     */
    public static void observe(Activity activity) {
        new KeyboardHeightHelper(activity, null);
    }

    public static void observeWithListener(Activity activity, KeyboardHeightListener listener) {
        new KeyboardHeightHelper(activity, listener);
    }

}
