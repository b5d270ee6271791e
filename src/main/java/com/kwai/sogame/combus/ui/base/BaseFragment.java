/*
 * Abstract fragment base that builds its view through createContentView and initViews and gates a
 * main-looper handler on whether that view still exists. It also forwards loading-dialog calls to
 * the host activity and measures time on page. Entry and exit times are set on resume, pause,
 * hidden-state and user-visible-hint changes. Once an exit follows an entry, reportPageDuration
 * sends one GAME_PAGE_DURATION record and resets both times to zero. Timing happens only for
 * subclasses that return a non-empty page id, and the resume and pause hooks also need
 * isStatisticsEnabled to return true.
 */
package com.kwai.sogame.combus.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.application.LibraryHolder;
import com.squareup.leakcanary.RefWatcher;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.HashMap;

/**
 * Fragment基本封装
 */
public abstract class BaseFragment extends RxFragment implements BaseFragmentActivity.BackPressHandler {

    /**
     * Host set in onAttach; null until then, which the loading methods check.
     */
    public BaseFragmentActivity activity;

    protected View rootView;

    private boolean destroyedView = false;
    private final Handler handler = new BaseFragmentHandler(this, Looper.getMainLooper());
    /**
     * Zero means no entry is pending; reportPageDuration resets both times to zero after
     * reporting.
     */
    private long entryTime = 0;
    private long exitTime = 0;
    protected boolean resumed = false;

    // ----------------- Life Cycle Start -----------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is not a BaseFragmentActivity, so every
        // host must extend it.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final so every subclass takes this path. The root is stored before initViews runs, so
        // findRootView works inside initViews.
        rootView = createContentView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // A clickable root consumes touches that reach it, so taps are not passed to views
            // behind the fragment.
            rootView.setClickable(isClickable());
        }
        // Cleared on each view creation, so posting works again when the view is rebuilt after
        // onDestroyView.
        destroyedView = false;
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (isStatisticsEnabled()) {
            setEntryTime("onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (isStatisticsEnabled()) {
            // The exit flag passed here is whatever AppUtils.getPackageDigest returns for the host
            // package.
            setExitTime("onPause", AppUtils.getPackageDigest(getActivity().getPackageName(), getActivity()));
        }
    }

    public boolean isVisibleToUser() {
        // True only when the visibility hint is set and the fragment is between onResume and
        // onPause.
        return getUserVisibleHint() && resumed;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume and onPause, these timing calls do not check isStatisticsEnabled. They
        // still do nothing without a page id.
        if (hidden) {
            setExitTime("onHiddenChanged", true);
        } else {
            setEntryTime("onHiddenChanged");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setEntryTime("setUserVisibleHint");
        } else {
            setExitTime("setUserVisibleHint", true);
        }
    }

    /**
     * 销毁视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the post and send methods return false or do nothing until onCreateView runs
        // again.
        destroyedView = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When a RefWatcher is held, LeakCanary watches this fragment and can report it if it
        // stays reachable after destroy.
        RefWatcher watcher = LibraryHolder.getRefWatcher();
        if (watcher != null) {
            watcher.watch(this);
        }
    }

    // ----------------- Life Cycle End -----------------------

    public BaseFragmentActivity getBaseActivity() {
        return this.activity;
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    /**
     * True while the view exists.
     */
    public boolean isReady() {
        // False before onCreateView, after onDestroyView, and when createContentView returned
        // null.
        return rootView != null && !destroyedView;
    }

    public boolean isActivityAlive() {
        if (getActivity() != null) {
            return !getActivity().isFinishing();
        }
        return false;
    }

    /**
     * 子类覆写这个方法来处理消息
     */
    protected void handleMessage(Message msg) {
    }

    public final boolean postSafely(Runnable r) {
        // Returns false once the view is destroyed, or when Handler.post fails.
        if (!destroyedView) {
            return handler.post(r);
        }
        return false;
    }

    public final boolean postDelayedSafely(Runnable r, long delayMillis) {
        if (!destroyedView) {
            return handler.postDelayed(r, delayMillis);
        }
        return false;
    }

    public final void sendEmptyMessageSafely(int what) {
        if (!destroyedView) {
            handler.sendEmptyMessage(what);
        }
    }

    public final void sendEmptyMessageDelayedSafely(int what, long delayMillis) {
        if (!destroyedView) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void cancelPendingTasks(Object token) {
        // A null token removes every pending runnable and message, the same as
        // cancelPendingTasksByToken.
        handler.removeCallbacksAndMessages(token);
    }

    public final void removePendingRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public final void cancelPendingTasksByToken(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final void showLoading(@Nullable CharSequence msg, boolean cancelable) {
        // Each loading call does nothing until onAttach has set activity.
        if (activity != null) {
            activity.showLoading(msg, cancelable);
        }
    }

    public final void setLoadingVisible(boolean cancelable) {
        if (activity != null) {
            activity.setLoadingCancelable(cancelable);
        }
    }

    public final void dismissLoading() {
        if (activity != null) {
            activity.dismissLoading3();
        }
    }

    public String getPageId() {
        return "";
    }

    public String getPageExtra() {
        return "";
    }

    public boolean isStatisticsEnabled() {
        return false;
    }


    /**
     * 创建一个View
     */
    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    public abstract void initViews();

    public <T extends View> T findRootView(int viewId) {
        // Throws NullPointerException if called before onCreateView sets rootView; findViewSafe
        // returns null instead.
        return rootView.findViewById(viewId);
    }

    public void setEntryTime(String from) {
        // A new entry overwrites the previous one without reporting it, so only the latest entry
        // counts toward the next duration.
        if (!TextUtils.isEmpty(getPageId())) {
            String sb = "reportUserTimeOnPage,"
                    + "setEntryTime "
                    + "[pageId:" + getPageId() + "],"
                    + "[old entry Time:" + entryTime;
            entryTime = System.currentTimeMillis();
            Logger.debug(sb + "]," +
                    "[setEntryTime:" + entryTime + "]," +
                    "from:" + from);
        }
    }

    public void setExitTime(String from, boolean isExit) {
        // An exit time is recorded only after an entry. reportPageDuration runs in every case and
        // receives the inverse of isExit, so isExit true is reported as type 0 and false as type
        // 1.
        if (!TextUtils.isEmpty(getPageId()) && entryTime > 0) {
            String sb = "reportUserTimeOnPage,"
                    + "setExitTime "
                    + "[pageId:" + getPageId() + "],"
                    + "[old exit Time " + exitTime;
            exitTime = System.currentTimeMillis();
            Logger.debug(sb + "]," +
                    "[setExitTime:" + exitTime + "] from " + from);
        }
        reportPageDuration(!isExit);
    }

    private void reportPageDuration(boolean mIsExit) {
        // Example: entry 10000 and exit 13500 report a duration of 3500 ms. Zeroing both
        // afterwards means a second exit without a new entry fails the entryTime > 0 test and
        // reports nothing.
        if (!TextUtils.isEmpty(getPageId()) && exitTime - entryTime > 0 && entryTime > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageid", getPageId());
            map.put("entrytime", String.valueOf(entryTime));
            map.put("duration", String.valueOf(exitTime - entryTime));
            map.put("type", String.valueOf(mIsExit ? 1 : 0));
            map.put("extra", getPageExtra());
            // The duration is also passed as an int value alongside the string map.
            StatisticsReporter.report("GAME_PAGE_DURATION", map, (int) (exitTime - entryTime));
            Logger.debug("reportUserTimeOnPage report,"
                    + "[pageId:" + getPageId() + "]," +
                    "[entryTime:" + entryTime + "]," +
                    "[mExitTime:" + exitTime + "]" +
                    " mIsExit:" + mIsExit
            );
            entryTime = 0;
            exitTime = 0;
        }
    }


    protected <V extends View> V findViewSafe(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    /**
     * The same lookup as findRootView, under the name that many fragments use.
     */
    public <T extends View> T findView(int viewId) {
        return findRootView(viewId);
    }

    /**
     * The same lookup as findViewSafe: null until the view has been created.
     */
    public <V extends View> V findViewSafely(@IdRes int id) {
        return findViewSafe(id);
    }

    public BaseFragmentActivity getHostActivity() {
        return getBaseActivity();
    }

    public <T> LifecycleTransformer<T> bindUntilFragmentEvent(FragmentEvent event) {
        // Completes the chain when the given fragment event occurs.
        return bindUntilEvent(event);
    }

    public <T> LifecycleTransformer<T> bindToLifecycleNow() {
        // Completes the chain at the event RxLifecycle pairs with the current state, such as
        // onPause for a chain started in onResume.
        return bindToLifecycle();
    }
}
