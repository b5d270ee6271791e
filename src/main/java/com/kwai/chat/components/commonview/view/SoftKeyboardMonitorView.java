/*
 * Detects the soft keyboard showing and hiding by placing an invisible, zero-width, full-height
 * window and watching its height change. onSizeChanged turns each height change into a keyboard
 * height and reports visibility to the listener. It may also store that height in static state and
 * preferences, which every instance shares and getSoftKeyboardHeight reads back. Callers set a
 * listener and call attach(), and detach() removes the window again.
 */
package com.kwai.chat.components.commonview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.PreferenceUtils;

/**
 * 1）监听系统软件盘是否显示
 * 2）最后关闭时的软键盘高度
 *
 */
public class SoftKeyboardMonitorView extends View {

    private static final String TAG = "SoftKeyboardMonitorView";

    /**
     * 软件盘变化监听器
     */
    public interface SoftKeyboardChangeListener {
        /**
         * 软件盘状态改变时的回调
         *
         * @param isVisible      是否可见
         * @param softKeyboardHeight 如果可见，高度为此值，否则为 0
         */
        void onSoftKeyboardVisibilityChange(boolean isVisible, int softKeyboardHeight);
    }

    private static final String PREF_KEY_KEBOARD_HEIGHT = "pref_s_key_keboard_height";

    private Activity mActivity;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * 监听软件盘状态的 listener
     */
    private SoftKeyboardChangeListener mListener;

    /**
     * When false, onSizeChanged ignores all size changes, so no callback fires and nothing is
     * stored.
     */
    private boolean mIsCareSoftKeyboardHeightChange = true;

    /**
     * 软件盘高度信息(默认,最小)，持有缓存
     */
    private static int sSoftKeyboardHeight = -1;
    private static int sSoftKeyboardMinHeight = GlobalData.app().getResources().getDimensionPixelSize(R.dimen.keyboard_min_height);
    private static int sSoftKeyboardDefaultHeight = GlobalData.app().getResources().getDimensionPixelSize(R.dimen.keyboard_default_height);

    /**
     * 除了状态栏之外窗口高度
     */
    private static int sExcludeStatusBarWindownHeight = AndroidUtils.getRealScreenHeight(GlobalData.app()) - AndroidUtils.getStatusBarHeight(GlobalData.app());

    /**
     * 是否有底部虚拟导航栏及其高度，计算键盘高度时需要考虑导航栏的高度
     */

    private static Pair<Boolean, Integer> sNavigationBarData = new Pair<Boolean, Integer>(AndroidUtils.hasNavBar(GlobalData.app()), AndroidUtils.getNavigationBarHeight(GlobalData.app()));

    /**
     * 上一次传入的变化高度差
     */
    private int mLastDeltaHeight = 0;
    /**
     * 软键盘可见/不可见发生变化时，键盘的临时高度
     */
    private int mTempKeyboardHeight = 0;

    public SoftKeyboardMonitorView(Activity activity) {
        super(activity);
        mActivity = activity;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = 0;
        mLayoutParams.x = 0;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // With FLAG_NOT_FOCUSABLE set, FLAG_ALT_FOCUSABLE_IM lets the window interact with the
        // input method although it never takes focus; FLAG_NOT_TOUCHABLE passes touches to windows
        // below.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // The -1 sentinel makes only the first instance read the persisted height; a missing
        // preference yields 0, which getSoftKeyboardHeight treats as unset.
        if (sSoftKeyboardHeight == -1) {
            sSoftKeyboardHeight = PreferenceUtils.getDefaultInt(mActivity, PREF_KEY_KEBOARD_HEIGHT, 0);
        }
    }

    public void setCareSoftKeyboardHeightChange(boolean care) {
        mIsCareSoftKeyboardHeightChange = care;
    }

    private void removeSelfFromWindowManager() {
        try {
            // Removing a view that is not attached throws; swallowing the exception lets this run
            // whether or not the view is attached.
            mWindowManager.removeViewImmediate(this);
        } catch (Exception e) {
        }
    }

    public void attach() {
        if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
            MyLog.d("SoftKeyboardMonitorView attach()");
        }
        // Removing first keeps a repeated attach() from adding the same view twice, which the
        // window manager rejects.
        removeSelfFromWindowManager();
        mWindowManager.addView(this, mLayoutParams);
    }

    public void detach() {
        if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
            MyLog.d("SoftKeyboardMonitorView detach()");
        }
        removeSelfFromWindowManager();
    }

    public void setSoftKeyboardChangeListener(SoftKeyboardChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean isNavigationBarShown = AndroidUtils.isNavigationBarShown(mActivity);
        if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
            MyLog.d("SoftKeyboardMonitorView onSizeChanged"
                    + ", h=" + h
                    + ", oldh=" + oldh
                    + ", isCare=" + mIsCareSoftKeyboardHeightChange
                    + ", sSoftKeyboardHeight=" + sSoftKeyboardHeight
                    + ",mLastDeltaHeight=" + mLastDeltaHeight
                    + ", sExcludeStatusBarWindownHeight=" + sExcludeStatusBarWindownHeight
                    + ", isNavigationBarShown=" + isNavigationBarShown
                    + ", navigationBarHeight=" + sNavigationBarData.second);
        }

        //导航栏显示时，可用窗口高度需要减去导航栏的高度

        int groundWindowHeight = sExcludeStatusBarWindownHeight;
        // Available height is the real screen height minus the status bar, and minus the
        // navigation bar only while the device has one and it is shown.
        if (sNavigationBarData.first && isNavigationBarShown) {
            groundWindowHeight = groundWindowHeight - sNavigationBarData.second;
        }

        // oldh is 0 on the first layout after attach(), so the initial sizing is not taken for a
        // keyboard change.
        if (mIsCareSoftKeyboardHeightChange && oldh > 0) {
            int deltaHeight = Math.abs(h - oldh);
            // A change exactly equal to the navigation bar height is treated as that bar appearing
            // or disappearing; returning here also leaves mLastDeltaHeight and the stored height
            // untouched.
            if (sNavigationBarData.first && deltaHeight == sNavigationBarData.second) {
                if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
                    MyLog.d("SoftKeyboardMonitorView onSizeChanged navigation bar changed, ignore.");
                }
                return;
            }
            // With 2000 px available and h = 1200, changeHeight = 800; the raw delta is used if
            // the available height is not positive.
            int changeHeight = groundWindowHeight > 0 ? groundWindowHeight - h : deltaHeight;
            if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
                MyLog.d("SoftKeyboardMonitorView windowAvailableHeight=" + groundWindowHeight + ", changeHeight=" + changeHeight);
            }

            if (h < oldh) {
                // 软键盘可见（显示）
                if (mListener != null) {
                    mListener.onSoftKeyboardVisibilityChange(true, changeHeight);
                    if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
                        MyLog.d("SoftKeyboardMonitorView h < oldh maybe secondChange. isVisible " + changeHeight);
                    }
                    // Recorded only when a listener is set, so without one getTempKeyboardHeight
                    // keeps its older value.
                    mTempKeyboardHeight = changeHeight;
                }
            } else if (h > oldh) {
                if (mListener != null) {
                    // A growth smaller than the previous change means the keyboard shrank but
                    // stayed open: after an 800 px drop, a 100 px rise reports visible with the
                    // new gap; a growth equal or larger reports hidden.
                    if (deltaHeight < mLastDeltaHeight) {
                        mListener.onSoftKeyboardVisibilityChange(true, changeHeight);
                        mTempKeyboardHeight = changeHeight;
                        if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
                            MyLog.d("SoftKeyboardMonitorView" + "h > oldh maybe secondChange. isNotVisible " + changeHeight);
                        }
                    } else {
                        mListener.onSoftKeyboardVisibilityChange(false, 0);
                        if (LogLevelControlManager.enableDebugLog("log_control_common_view")) {
                            MyLog.d("SoftKeyboardMonitorView" + "h > oldh isNotVisible, is 0");
                        }
                    }
                }
            }
            // Runs for every change that is not ignored, hiding included; the checks in
            // updateSoftKeyboardHeight decide whether the value is kept.
            updateSoftKeyboardHeight(changeHeight);
            // Saved for the next call, where the growth branch compares against it to tell a
            // shrink from a hide.
            mLastDeltaHeight = deltaHeight;
        }
    }

    /**
     * Last height reported as visible; it is not reset when the keyboard hides.
     */
    public int getTempKeyboardHeight() {
        return mTempKeyboardHeight;
    }

    /**
     * Falls back to the default while the cache is -1 (not yet loaded), 0 (never stored) or any
     * other value below the minimum.
     */
    public static int getSoftKeyboardHeight() {
        return sSoftKeyboardHeight < sSoftKeyboardMinHeight ? sSoftKeyboardDefaultHeight : sSoftKeyboardHeight;
    }

    public static void setSoftKeyboardHeight(int height) {
        // Unlike updateSoftKeyboardHeight, this checks only the minimum, so heights far from the
        // default are still accepted and persisted.
        if(height > sSoftKeyboardMinHeight){
            sSoftKeyboardHeight = height;
            PreferenceUtils.setDefaultInt(GlobalData.app(), PREF_KEY_KEBOARD_HEIGHT, sSoftKeyboardHeight);
        }
    }

    private static void updateSoftKeyboardHeight(int height) {
        if (height > sSoftKeyboardMinHeight && height != sSoftKeyboardHeight) {
            // 新高度要比允许的最小值大，而且不等于旧值
            // 如果允许的最小值 > 0，那么要判断新高度和默认值之间得差距
            if (sSoftKeyboardMinHeight > 0) {
                // Rejects heights more than 50 dp from the default: with a default of 800 px at
                // density 3 (50 dp = 150 px), only 650 to 950 px can be stored.
                if (Math.abs(height - sSoftKeyboardDefaultHeight) > DisplayUtils.dip2px(GlobalData.app(), 50.0f)) {
                    // 差距太大不要
                    return;
                }
            }

            // 可以更新
            sSoftKeyboardHeight = height;
            PreferenceUtils.setDefaultInt(GlobalData.app(), PREF_KEY_KEBOARD_HEIGHT, sSoftKeyboardHeight);
        }
    }
}
