/*
 * Tracks whether the app is in the foreground and reports each change to one listener, together
 * with how long the app stayed in the foreground. Activity lifecycle callbacks and a delayed task
 * call updateForegroundState, which asks ActivityManager whether any of the app's known processes
 * has foreground importance and acts only when that answer differs from mIsForeground. Screen-off
 * and user-present broadcasts split the foreground time into pieces, so time with the screen
 * locked is left out. Processes other than the main one send a package-local broadcast on activity
 * resume and pause, and the main process answers by scheduling its delayed check.
 */
package app.core;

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

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.application.ProcessType;

import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyAFSTracker";
    private static final String PROCESS_CHANGED_ACTION = "ACTION_OTHER_PROCESS_ACTIVITY_LIFECYCLE_CHANGED";
    private static final int CHECK_DELAY_MS = 1500;
    /**
     * Set once by getInstance with double-checked locking; volatile makes a fully built instance
     * visible to other threads.
     */
    private static volatile ForegroundTracker sInstance;

    private Context mContext;
    private final String mPkgName;
    private final boolean mIsMainProcess;
    /**
     * Last state reported to the listener; updateForegroundState notifies only when a fresh query
     * differs from this value.
     */
    private boolean mIsForeground = false;
    /**
     * Elapsed-realtime start of the current foreground piece; 0 means no piece is running, for
     * example after the screen turned off.
     */
    private long mFStartTime = 0;
    /**
     * Foreground time already closed by screen-off events; it is added to the final duration and
     * reset to 0 after each switch to background.
     */
    private long mPartFDurationInMills = 0;
    private ActivityManager mAM;

    /**
     * Only the first caller's context is used, reduced to its application context; later ctx
     * arguments are ignored.
     */
    public static ForegroundTracker getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (ForegroundTracker.class) {
                if (sInstance == null) {
                    sInstance = new ForegroundTracker(ctx);
                }
            }
        }
        return sInstance;
    }

    public static interface ForegroundListener {
        /**
         * @param foregroundDurationInMills
         * 表示从进入前台到进入后台之间的累计时长, 只有isForeground为false时才有意义
         */
        void onForegroundChanged(boolean isForeground, long foregroundDurationInMills);
    }

    private ForegroundListener mForegroundListener;

    /**
     * Example: foreground at 10000 ms, screen off at 15000 stores 5000 and clears the start; user
     * present at 20000 starts a new piece; background at 26000 reports 6000 + 5000 = 11000, so the
     * locked 5000 ms is not counted.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                if(Logger.isEnabled()){
                    Logger.debug(TAG, "screen_on");
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Closes the running piece before the start time is cleared, so it still counts
                // toward the total.
                accumulateForegroundTime(mIsForeground, mFStartTime);
                mFStartTime = 0;
                if(Logger.isEnabled()){
                    Logger.debug(TAG, "screen_off partDuration=" + mPartFDurationInMills);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // A new piece starts only if the app was already foreground; otherwise the next
                // switch to foreground sets the start time.
                if (mIsForeground) {
                    mFStartTime = SystemClock.elapsedRealtime();
                    if(Logger.isEnabled()){
                        Logger.debug(TAG, "user_present FstartTime=" + mFStartTime);
                    }
                }else {
                    if(Logger.isEnabled()){
                        Logger.debug(TAG, "user_present in background");
                    }
                }
            }
        }
    };

    /**
     * Registered only in the main process; each broadcast from another process restarts the
     * delayed foreground check there.
     */
    private BroadcastReceiver mProcessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PROCESS_CHANGED_ACTION.equals(intent.getAction())) {
                // 取消计划任务
                cancelPendingCheck();
                // 主进程收到生命周期变化
                schedulePendingCheck();
            }
        }
    };

    private ForegroundTracker(Context ctx) {
        mContext = ctx.getApplicationContext();
        mPkgName = mContext.getPackageName();
        // This flag decides which side of the cross-process broadcast this instance plays:
        // receiver and scheduler when true, sender when false.
        mIsMainProcess = AppContext.isEnabled();

        registerScreenReceiver();
        registerProcessReceiver();
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    private void registerProcessReceiver() {
        // Only the main process listens; the other processes send instead.
        if (!mIsMainProcess) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROCESS_CHANGED_ACTION);
        mContext.registerReceiver(mProcessReceiver, filter);
    }

    /**
     * setPackage limits delivery to receivers inside this app.
     */
    private void sendProcessChangedBroadcast() {
        if (!mIsMainProcess) {
            Intent intent = new Intent(PROCESS_CHANGED_ACTION);
            intent.setPackage(mPkgName);
            mContext.sendBroadcast(intent);
        }
    }

    private void cancelPendingCheck() {
        if (mIsMainProcess) {
            ThreadPoolManager.schedule(mPendingCheckFTask);
        }
    }

    /**
     * After CHECK_DELAY_MS (1500 ms) the task runs updateForegroundState(false), which always
     * queries the process list.
     */
    private void schedulePendingCheck() {
        if (mIsMainProcess) {
            ThreadPoolManager.scheduleDelayed(mPendingCheckFTask, CHECK_DELAY_MS);
        }
    }

    private ActivityManager getAM() {
        if (mAM == null)
            mAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        return mAM;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        cancelPendingCheck();

        if(Logger.isEnabled()){
            Logger.debug(TAG, "actCreated " + activity.getClass().getSimpleName());
        }

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        cancelPendingCheck();

        if(Logger.isEnabled()){
            Logger.debug(TAG, "actStarted " + activity.getClass().getSimpleName());
        }

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityStarted(activity);

        schedulePendingCheck();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        cancelPendingCheck();

        // true lets an already-foreground state skip the ActivityManager query on every resume.
        updateForegroundState(true);

        if(Logger.isEnabled()){
            Logger.debug(TAG, "actResumed " + activity.getClass().getSimpleName());
        }

        // The started activity is recorded here on resume, not in onActivityStarted, and is
        // cleared on stop only if it is the same activity.
        mStartedActivity = activity;
        mResumedActivity = activity;

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityResumed(activity);

        sendProcessChangedBroadcast();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(Logger.isEnabled()){
            Logger.debug(TAG, "actPaused " + activity.getClass().getSimpleName());
        }

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityPaused(activity);

        // Clears the field only if no other activity has been resumed since, so a pause that
        // arrives late does not erase a newer activity.
        if (activity == mResumedActivity) {
            mResumedActivity = null;
        }

        sendProcessChangedBroadcast();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        cancelPendingCheck();

        // false forces a fresh query, so stopping the last visible activity can report background
        // at once.
        updateForegroundState(false);

        if(Logger.isEnabled()){
            Logger.debug(TAG, "actStopped " + activity.getClass().getSimpleName());
        }

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityStopped(activity);

        if (activity == mStartedActivity) {
            mStartedActivity = null;
        }

        // The delayed check queries again after CHECK_DELAY_MS, so a change that the process list
        // does not yet show at this call is still caught.
        schedulePendingCheck();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if(Logger.isEnabled()){
            Logger.debug(TAG, "actSaveInstanceState " + activity.getClass().getSimpleName());
        }

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(Logger.isEnabled()){
            Logger.debug(TAG, "actDestroyed" + activity.getClass().getSimpleName());
        }

        if (lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityDestroyed(activity);
    }

    /**
     * Both fields hold null when no matching activity is current, so callers of the getters must
     * handle null.
     */
    private Activity mStartedActivity;
    private Activity mResumedActivity;

    public Activity getStartedActivity() {
        return mStartedActivity;
    }

    public Activity getResumedActivity() {
        return mResumedActivity;
    }

    public ComponentName getTopComponent() {
        return getRunningTopActivity();
    }

    /**
     * Holds one listener only: each call replaces the one before, and the same instance is
     * returned for chaining.
     */
    public ForegroundTracker addListener(ForegroundListener l) {
        mForegroundListener = l;
        return this;
    }

    public ForegroundTracker clearForegroundListener() {
        mForegroundListener = null;
        return this;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ForegroundTracker setLifecycleCallbacks(Application.ActivityLifecycleCallbacks l) {
        lifecycleCallbacks = l;
        return this;
    }

    public ForegroundTracker clearLifecycleCallbacks() {
        lifecycleCallbacks = null;
        return this;
    }

    /**
     * Shared task used by both the scheduling path and the cross-process receiver in the main
     * process.
     */
    private ThreadPoolManager.ScheduledRunnable mPendingCheckFTask = new ThreadPoolManager.ScheduledRunnable() {
        @Override
        public void execute2() {
            if(Logger.isEnabled()){
                Logger.debug(TAG, "PendingCheckFTask");
            }

            updateForegroundState(false);
        }
    };

    /**
     * Returns true if at least one process with IMPORTANCE_FOREGROUND has a name that one of the
     * four ProcessType checks accepts; the app's other processes never count.
     */
    private boolean isAppInForeground() {
        ActivityManager actMgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = actMgr.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case is treated as background.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if(Logger.isEnabled()){
                Logger.debug(TAG, "process=" + appProcess.processName + ", importance=" + appProcess.importance);
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (ProcessType.isMainProcessName(appProcess.processName) || ProcessType.isPlaystationProcessName(appProcess.processName)
                        || ProcessType.isWebgameProcessName(appProcess.processName) || ProcessType.isQalProcessName(appProcess.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 完成上一次前台计时，应用在前台状态下锁屏时调用
    private void accumulateForegroundTime(boolean isForeground, long startTime) {
        long tmepDuration = 0;
        // A start time of 0 means the piece was already closed, so a second screen-off in a row
        // adds nothing.
        if (isForeground && startTime > 0) {
            tmepDuration = SystemClock.elapsedRealtime() - startTime;
            mPartFDurationInMills += tmepDuration;
        }
    }

    private void updateForegroundState(boolean isConfirm) {
        // A foreground state is trusted without a query only on confirming calls; background
        // states and non-confirming calls always query.
        if (mIsForeground && isConfirm) {
            return;
        }
        boolean isForeground = isAppInForeground();
        // Repeated calls with an unchanged answer do nothing, so the listener sees only real
        // switches.
        if (mIsForeground != isForeground) {
            mIsForeground = isForeground;
            if (isForeground) {
                // BG to FG
                mFStartTime = SystemClock.elapsedRealtime();
                if(Logger.isEnabled()){
                    Logger.debug(TAG, "in foreground. FStartTime=" + mFStartTime);
                }

                if (mForegroundListener != null) {
                    mForegroundListener.onForegroundChanged(true, 0);
                    if(Logger.isEnabled()){
                        Logger.debug(TAG, "isForeground=true");
                    }
                }
            } else {
                // FG to BG
                long foregroundDurationInMills;
                // mFStartTime is 0 if the screen went off during this foreground period and the
                // user did not unlock it again, and then only the stored pieces count.
                if (mFStartTime > 0) {
                    foregroundDurationInMills = SystemClock.elapsedRealtime() - mFStartTime;
                    if(Logger.isEnabled()){
                        Logger.debug(TAG, "in background. foregroundDurationInMills=" + foregroundDurationInMills);
                    }
                } else {
                    foregroundDurationInMills = 0;
                    if(Logger.isEnabled()){
                        Logger.debug(TAG, "in background. not compute foreground duraion, startTime <= 0");
                    }
                }

                // 总计时长
                foregroundDurationInMills += mPartFDurationInMills;
                if(Logger.isEnabled()){
                    Logger.debug(TAG, "plus part foregroundDurationInMills=" + foregroundDurationInMills);
                }

                if (mForegroundListener != null) {
                    mForegroundListener.onForegroundChanged(false, foregroundDurationInMills);
                    if(Logger.isEnabled()){
                        Logger.debug(TAG, "isForeground=false");
                    }
                }

                // Resets the sum only on a switch to background, so the next foreground period
                // starts from zero.
                mPartFDurationInMills = 0;
            }
        }
    }

    /**
     * Asks for at most one task and returns its topActivity, or null when the list is null or
     * empty.
     */
    private ComponentName getRunningTopActivity() {
        List<ActivityManager.RunningTaskInfo> runningTasks = getAM().getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            ActivityManager.RunningTaskInfo top = runningTasks.get(0);
            return top.topActivity;
        }
        return null;
    }
}
