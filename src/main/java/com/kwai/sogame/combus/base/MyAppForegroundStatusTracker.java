/*
 * Tracks whether the app is in the foreground across its processes and measures how long it stayed
 * there. Every activity callback is forwarded to an optional delegate. In the main process, the
 * callbacks also cancel and reschedule a 1.5 s delayed check, which asks ActivityManager whether a
 * main, PlayStation, WebGame or WebView process has foreground importance. Other processes instead
 * broadcast a package-scoped intent on resume and pause, and that broadcast makes the main process
 * reschedule the same check. checkForeground acts only on a state change: it notifies the listener
 * and, in the main process, updates BackToForegroundAutoStartService. Screen-off and unlock
 * broadcasts pause and restart the foreground clock, so time spent while locked is left out.
 */
package com.kwai.sogame.combus.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.application.AppProcessType;

import java.lang.ref.WeakReference;
import java.util.List;

/***
 * 监听app前后台状态切换，并同时监听启停Activity。
 * MyAFSTracker 是 AppForegroundStatus(App前后台状态) Tracker的缩写。
 *
 * 前台定义：主进程、PlayStation进程、WebGame进程或WebView进程中有一个在前台，则为前台。
 *
 * 该类为单例。
 */
public class MyAppForegroundStatusTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "MyAFSTracker";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MyAppForegroundStatusTracker sInstance = null;

    // 非主进程有activity生命周期变更时发送的广播
    private final static String ACTION_OTHER_PROCESS_ACTIVITY_LIFECYCLE_CHANGED = "ACTION_OTHER_PROCESS_ACTIVITY_LIFECYCLE_CHANGED";
    /**
     * Last known state. It starts false, so the first check that finds the app in front reports a
     * change to foreground with duration 0.
     */
    boolean mForeground = false;
    // 判断前后台的延时1.5秒
    private final static int CHECK_FOREGROUND_DELAY = 1500;
    private final String mPackageName;
    /**
     * Read once at construction. It gates delayed-check scheduling, the core receiver, the
     * cross-process broadcast and the service update.
     */
    private final boolean mIsMainProcess;
    private Context mContext;
    private MyAppForegroundChangeListener mListener;

    private ActivityManager mActivityManager;
    /**
     * Set on resume and cleared when that same activity stops. The weak reference lets the
     * activity be collected even while this field still points at it.
     */
    private WeakReference<Activity> mCurrentForegroundActivityUntilStop;
    /**
     * Shares the same WeakReference object as the field above after a resume; setting either field
     * to null leaves the other untouched.
     */
    private WeakReference<Activity> mCurrentForegroundActivityUntilPause;
    /**
     * A single delegate; registering another replaces it.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    // 用于计算app在前台的时长，进入前台或在前台解锁屏幕时设为当时的时间戳
    long mForegroundStartTime = 0;
    //锁屏前累计的前台时长，累加到下一次的duration
    long mPartForegroundDurationInMills = 0;

    /**
     * One shared instance, so removeScheduleRunnable can cancel the pending run before a new
     * schedule. It always does a full query, because it passes false.
     */
    private AsyncTaskManager.MyScheduledRunnable mPendingCheckForegroundTask = new AsyncTaskManager.MyScheduledRunnable() {
        @Override
        public void scheduledRun() {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "PendingCheckFTask");
            }
            checkForeground(false);
        }
    };

    /**
     * 监听锁屏事件广播
     * Screen Action: ACTION_SCREEN_ON/OFF/USER_PRESENT
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen-on only logs. Timing changes happen on screen-off and on unlock.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "screen_on");
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Banks the current foreground stretch and zeroes the start, so neither the locked
                // period nor the banked part is counted twice. For example, start 10000 and
                // screen-off at 25000 add 15000 to the banked part.
                computePartForegroundDurationWhenScreenOff(mForeground, mForegroundStartTime);
                mForegroundStartTime = 0;
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "screen_off partDuration=" + mPartForegroundDurationInMills);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // While in the background, the start is left as is. It is set again when
                // checkForeground next sees a change to foreground.
                if (mForeground) {
                    // 前台时，解锁屏幕时mForegroundStartTime重置为当前时间
                    mForegroundStartTime = SystemClock.elapsedRealtime();
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "user_present FstartTime=" + mForegroundStartTime);
                    }
                } else {
                    // 后台时，mForegroundStartTime不变
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "user_present in background");
                    }
                }
            }
        }
    };

    /**
     * 主进程接收非主进程activity生命周期变更的广播
     */
    private BroadcastReceiver mCoreProcessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast pushes the check back a full 1.5 s, so a burst of lifecycle changes
            // in other processes leads to one query.
            if (ACTION_OTHER_PROCESS_ACTIVITY_LIFECYCLE_CHANGED.equals(intent.getAction())) {
                removeSchedulePendingCheckForegroundTask();
                schedulePendingCheckForegroundTask();
            }
        }
    };

    /**
     * 创建实例。
     */
    private MyAppForegroundStatusTracker(Context context) {
        // Receivers are registered on this context. Only the context from the first getInstance
        // call is kept; later calls ignore theirs.
        mContext = context;
        mPackageName = mContext.getPackageName();
        mIsMainProcess = GlobalData.isMainProcess();

        registerScreenReceiver();
        registerCoreProcessReceiver();
    }

    /**
     * 获取实例
     */
    public static MyAppForegroundStatusTracker getInstance(Context context) {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (MyAppForegroundStatusTracker.class) {
                if (sInstance == null) {
                    sInstance = new MyAppForegroundStatusTracker(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * 注册屏幕状态广播，用于计算前台时长。
     */
    private void registerScreenReceiver() {
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, screenStatusIF);
    }

    /**
     * 主进程注册非主进程activity生命周期变更的广播。
     * 该消息用于间接计算延时任务。
     */
    private void registerCoreProcessReceiver() {
        // Only the main process listens. The delayed check never runs in other processes, because
        // scheduling is gated the same way.
        if (mIsMainProcess) {
            IntentFilter coreProcessIF = new IntentFilter();
            coreProcessIF.addAction(ACTION_OTHER_PROCESS_ACTIVITY_LIFECYCLE_CHANGED);
            mContext.registerReceiver(mCoreProcessReceiver, coreProcessIF);
        }
    }

    /**
     * 非主进程有activity进行了Lifecycle变更，则发送广播
     */
    private void sendActivityLifecycleChangedBroadcastInNonCoreProcess() {
        // Non-main processes only report the change; they schedule nothing themselves.
        if (!mIsMainProcess) {
            Intent intent = new Intent(ACTION_OTHER_PROCESS_ACTIVITY_LIFECYCLE_CHANGED);
            // 只发给本应用
            intent.setPackage(mPackageName);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 取消上一个待检测前后台的任务。
     */
    final void removeSchedulePendingCheckForegroundTask() {
        // Does nothing outside the main process.
        if (mIsMainProcess) {
            AsyncTaskManager.removeScheduleRunnable(mPendingCheckForegroundTask);
        }
    }

    /**
     * 启动一个任务来异步检测是否在前台。
     */
    final void schedulePendingCheckForegroundTask() {
        // Does nothing outside the main process. The check runs 1500 ms after scheduling unless it
        // is removed first.
        if (mIsMainProcess) {
            AsyncTaskManager.schedule(mPendingCheckForegroundTask, CHECK_FOREGROUND_DELAY);
        }
    }

    /**
     * Cached lazily and used only for the running-task lookup; isAppForeground fetches its own
     * instance.
     */
    private ActivityManager getActivityManager() {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return mActivityManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 新开始了一个activity，取消前后台的检测Task
        removeSchedulePendingCheckForegroundTask();

        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actCreated " + activity.getClass().getSimpleName());
        }

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 新切换到一个activity，取消前后台的检测Task
        removeSchedulePendingCheckForegroundTask();

        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actStarted " + activity.getClass().getSimpleName());
        }

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityStarted(activity);
        }

        // 启动一个延时任务检测一下前后台状态
        schedulePendingCheckForegroundTask();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 新开始了一个activity，取消前后台的检测Task
        removeSchedulePendingCheckForegroundTask();
        // 因为Stopped的时候有一个延时检测，这里加快一下响应速度
        checkForeground(true);

        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actResumed " + activity.getClass().getSimpleName());
        }

        mCurrentForegroundActivityUntilStop = new WeakReference<>(activity);
        // Both fields now point at this activity until its pause or stop clears the matching
        // field.
        mCurrentForegroundActivityUntilPause = mCurrentForegroundActivityUntilStop;

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityResumed(activity);
        }

        sendActivityLifecycleChangedBroadcastInNonCoreProcess();
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actPaused " + activity.getClass().getSimpleName());
        }

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityPaused(activity);
        }

        // Cleared only when the paused activity is the recorded one, so a late pause of an older
        // activity keeps the newer one.
        if (activity == getCurrentForegroundActivityUntilPause()) {
            mCurrentForegroundActivityUntilPause = null;
        }

        sendActivityLifecycleChangedBroadcastInNonCoreProcess();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 取消前后台的检测Task
        removeSchedulePendingCheckForegroundTask();
        // Queries right away, then schedules a second query 1.5 s later, so a state change not yet
        // visible at stop time is still caught.
        checkForeground(false);


        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actStopped " + activity.getClass().getSimpleName());
        }

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityStopped(activity);
        }

        if (activity == getCurrentForegroundActivityUntilStop()) {
            mCurrentForegroundActivityUntilStop = null;
        }

        // 启动一个延时任务检测一下前后台状态
        schedulePendingCheckForegroundTask();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actSaveInstanceState " + activity.getClass().getSimpleName());
        }

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "actDestroyed " + activity.getClass().getSimpleName());
        }

        // tell the listener
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityDestroyed(activity);
        }
    }

    /**
     * 获取当前正在前台的activity。
     */
    public Activity getCurrentForegroundActivityUntilStop() {
        // Returns null when no activity was recorded, when the field was cleared, or when the
        // activity was collected.
        return null != mCurrentForegroundActivityUntilStop ? mCurrentForegroundActivityUntilStop.get() : null;
    }

    /**
     * 获取当前正在前台的且焦点尚未失去的activity，对应Activity的OnResume-->OnPause时期。
     */
    public Activity getCurrentForegroundActivityUntilPause() {
        return null != mCurrentForegroundActivityUntilPause ? mCurrentForegroundActivityUntilPause.get() : null;
    }

    /**
     * 获取当前正在前台的ComponentName。
     */
    public ComponentName getCurrentForegroundActivityComponentName() {
        // Reads the top activity of the first running task from ActivityManager, not the tracked
        // weak references.
        return getForegroundActivityComponentName();
    }

    /**
     * 注册前后台状态改变的监听器
     */
    public MyAppForegroundStatusTracker registerForegroundChangeListener(MyAppForegroundChangeListener l) {
        // Only one listener is kept; a second registration replaces the first.
        mListener = l;
        return this;
    }

    /**
     * 注销前后台状态改变的监听器
     */
    public MyAppForegroundStatusTracker unregisterForegroundChangeListener() {
        mListener = null;
        return this;
    }

    public MyAppForegroundStatusTracker registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks l) {
        mActivityLifecycleCallbacks = l;
        return this;
    }

    public MyAppForegroundStatusTracker unregisterActivityLifecycleCallbacks() {
        mActivityLifecycleCallbacks = null;
        return this;
    }

    /**
     * app是否在前台(主进程、PlayStation进程、WebGame进程或WebView进程在前台就为true，否则为false)
     */
    private boolean isAppForeground() {
        // A null process list counts as background. Only IMPORTANCE_FOREGROUND counts; visible or
        // service importance does not.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && (AppProcessType.isMainProcess(info.processName)
                    || AppProcessType.isPlayStationProcess(info.processName)
                    || AppProcessType.isWebGameProcess(info.processName)
                    || AppProcessType.isWebViewProcess(info.processName))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds only when in the foreground with a start above 0. A start of 0 means this stretch was
     * already banked at an earlier screen-off.
     */
    final void computePartForegroundDurationWhenScreenOff(boolean isForeground, long foregroundStartTime) {
        if (isForeground && foregroundStartTime > 0) {
            mPartForegroundDurationInMills += SystemClock.elapsedRealtime() - foregroundStartTime;
        }
    }

    /**
     * 检测前后台状态，状态变化时通知监听器。
     *
     * @param skipIfAlreadyInForeground 如果已经在前台，则跳过。用于优化。如果为false，则不跳过。
     */
    final void checkForeground(boolean skipIfAlreadyInForeground) {
        // Resume passes true, so it skips the query once in the foreground. Stop and the delayed
        // task pass false, so a move to background can be detected.
        if (mForeground && skipIfAlreadyInForeground) {
            return;
        }

        boolean isForeground = isAppForeground();
        // With no change, nothing else happens: no listener call and no service update.
        if (mForeground != isForeground) {
            mForeground = isForeground;

            if (isForeground) {
                // 前台开始，在这里设置当前的前台启动时间
                mForegroundStartTime = SystemClock.elapsedRealtime();
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "in foreground. FStartTime=" + mForegroundStartTime);
                }
                if (null != mListener) {
                    // The duration is always 0 when reporting foreground.
                    mListener.onForegroundChanged(true, 0);
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "isForeground=true");
                    }
                }
            } else {
                // 后台开始，在这里计算在前台的时长
                long foregroundDurationInMills = 0;
                // For example, start 40000, now 46000 and 15000 banked report 21000. A start of 0,
                // with the screen off since leaving the foreground, reports only the 15000 banked.
                if (mForegroundStartTime > 0) {
                    foregroundDurationInMills = SystemClock.elapsedRealtime() - mForegroundStartTime;
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "in background. foregroundDurationInMills=" + foregroundDurationInMills);
                    }
                } else {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "in background. not compute foreground duraion, startTime <= 0");
                    }
                }
                //加上锁屏前累计的前台时长
                foregroundDurationInMills = foregroundDurationInMills + mPartForegroundDurationInMills;
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "plus part foregroundDurationInMills=" + foregroundDurationInMills);
                }
                if (null != mListener) {
                    mListener.onForegroundChanged(false, foregroundDurationInMills);
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "isForeground=false");
                    }
                }
                //重置
                mPartForegroundDurationInMills = 0;
            }
            // Only the main process tells the service the new state.
            if (mIsMainProcess) {
                BackToForegroundAutoStartService.setAppForeground(mForeground);
            }
        }
    }

    private ComponentName getForegroundActivityComponentName() {
        // Asks for at most one task; a null or empty result gives null.
        List<ActivityManager.RunningTaskInfo> tasks = getActivityManager().getRunningTasks(1);
        if (null != tasks && tasks.size() > 0) {
            return tasks.get(0).topActivity;
        }

        return null;
    }


    /**
     * Receives only state changes from checkForeground. The duration includes time banked before
     * screen-off and is 0 on the change to foreground.
     */
    public interface MyAppForegroundChangeListener {
        /**
         * @param isForeground                        false if background
         * @param foregroundDurationUntilChangeMoment the duration in foreground until the change moment,
         *                                            including the part accumulated before screen off. Valid only when isForeground = false.
         */
        void onForegroundChanged(boolean isForeground, long foregroundDurationUntilChangeMoment);
    }
}
