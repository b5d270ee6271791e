/*
 * Tracks whether the app is in foreground, background or power save, starting in background from
 * the static initializer. Each setAppBackground call installs a fresh RuntimeState stamped with
 * the current time and notifies the listener with the old and new states. When the heartbeat
 * config is enabled and the new state is background, it also reschedules a ClockTask whose
 * callback checks whether background time has reached the config timeout and, if so, switches to
 * power save. Any non-background state cancels that timer. isPowerSaveState can also infer power
 * save from elapsed background time before the timer fires.
 */
package com.kwai.chat.kwailink.base;

import android.os.SystemClock;

import app.core.ClockTask;
import app.core.ScheduledTask;
import app.core.TaskCallback;
import com.kwai.chat.kwailink.debug.LogRouter;

public class RuntimeStateManager {
    private static final String TAG = "RuntimeStateManager";
    private static StateListener listener;
    private static RuntimeState state;

    /**
     * Disabled with the three-minute default until init passes a config through setConfig.
     */
    private static HeartbeatConfig config = new HeartbeatConfig(false);

    static {
        // Static initializers run in textual order, so config is already set here. The listener is
        // still null and the old state is logged as INIT BACKGROUND. With the default disabled
        // config, no timer is started.
        RuntimeStateManager.setAppBackground(true); // 默认在后台
    }

    public static void setListener(StateListener l) {
        listener = l;
    }

    public static void setConfig(HeartbeatConfig heartbeatConfig) {
        if (heartbeatConfig != null) {
            RuntimeStateManager.config = heartbeatConfig;
        }
    }

    public static boolean isEnabled(){ return config.isEnabled(); }

    public static void clearListener() {
        listener = null;
    }

    public static final boolean isForeground() {
        return state.isForeground();
    }

    public static final boolean isBackgroundState() {
        // Power save also counts as background here.
        return state.isBackground() || state.isPowerSave();
    }

    public static final boolean isPowerSaveState() {
        if(!config.isEnabled()){
            return false;
        }

        // Infers power save even before the timer fires. With a 180000 timeout, background since
        // 200000 and now at 390000, 190000 >= 180000 gives true. When the config is disabled the
        // result is false even in POWERSAVE.
        return state.isPowerSave() || (state.isBackground() && (SystemClock.elapsedRealtime() - state.getBeginTime()) >= config.getTimeout());
    }

    public static void setAppBackground(boolean background) {
        // A new object every call, so repeating the same value resets beginTime and restarts the
        // timer.
        changeState(new RuntimeState(background ? RuntimeState.STATE_BACKGROUND : RuntimeState.STATE_FOREGROUND));
    }

    private static ClockTask wakeTimer;

    private static void changeState(RuntimeState newState) {
        // The whole transition, listener callback included, runs under the class lock.
        synchronized (RuntimeStateManager.class) {
            LogRouter.logWarn(TAG, "Runtime State Changed from " + (null != state ? state.describe() : "INIT BACKGROUND") + " → " + newState.describe());
            RuntimeState oldState = state;
            state = newState;

            if (listener != null) {
                listener.onStateChanged(oldState, newState);
            }
            // POWERSAVE takes the else branch, so reaching power save stops the timer. Enabling
            // the config later does not start a timer until the next switch to background.
            if(state.isBackground()) {
                if (isEnabled()) {
                    // Cancelling first keeps at most one timer alive per switch to background.
                    ClockTask.cancel(wakeTimer);
                    // Scheduled with 50000 and 30000 ms arguments; each firing calls onTimer.
                    wakeTimer = ClockTask.schedule(50000L, 30000L, getTimerCallback());
                }
            }else{
                ClockTask.cancel(wakeTimer);
            }
        }
    }

    private static TaskCallback timerCallback;
    /**
     * Built once, lazily; it is only requested from changeState when the config is enabled.
     */
    private static TaskCallback getTimerCallback(){
        if(timerCallback == null){
            synchronized (RuntimeStateManager.class){
                if(timerCallback == null && isEnabled()){
                    timerCallback = new TaskCallback() {

                        @Override
                        public boolean onTaskDue(ScheduledTask scheduledTask) {
                            RuntimeStateManager.onTimer();

                            return true;
                        }
                    };
                }
            }
        }

        return timerCallback;
    }

    static void onTimer() {
        RuntimeStateManager.checkPowerSaveTimeout();
    }

    private static void checkPowerSaveTimeout() {
        if(isEnabled()) {
            synchronized (RuntimeStateManager.class) {
                // Rechecks under the lock using the same condition as isPowerSaveState.
                // changeState takes the same monitor again, which Java allows because monitors are
                // reentrant.
                if (state.isBackground() && (SystemClock.elapsedRealtime() - state.getBeginTime()) >= config.getTimeout()) {
                    changeState(new RuntimeState(RuntimeState.STATE_POWERSAVE));
                }
            }
        }
    }

    /**
     * State plus the since-boot time when it was set.
     */
    public static class RuntimeState {
        public static final int STATE_FOREGROUND = 0;
        public static final int STATE_BACKGROUND = 1;
        public static final int STATE_POWERSAVE = 2;

        private int state;
        private long beginTime;

        public RuntimeState(int state){
            setState(state);
        }

        public int getState() {
            return state;
        }

        public void setState(int state){
            this.state = state;
            // Any setState call restamps beginTime, which restarts the power-save countdown.
            beginTime = SystemClock.elapsedRealtime();
        }

        public long getBeginTime() {
            return beginTime;
        }

        public boolean isForeground() {
            return this.state == STATE_FOREGROUND;
        }

        public boolean isBackground() {
            return this.state == STATE_BACKGROUND;
        }

        public boolean isPowerSave() {
            return this.state == STATE_POWERSAVE;
        }

        public String describe() {
            if (isForeground()) {
                return "FOREGROUND";
            }
            if (isPowerSave()) {
                return "POWERSAVE";
            }
            return "BACKGROUND";
        }

        /**
         * Equality compares only the state value and ignores beginTime.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RuntimeState that = (RuntimeState) o;

            return state == that.state;
        }

        @Override
        public int hashCode() {
            int result = 17;

            result = 31 * result + (state ^ (state >>> 32));

            return result;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("RuntimeState{");
            stringBuilder.append("state=").append(describe());
            stringBuilder.append(", beginTime=").append(beginTime);
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    /**
     * Called while RuntimeStateManager holds its class lock. On the first change oldState is null.
     */
    public interface StateListener {
        public void onStateChanged(RuntimeState oldState, RuntimeState newState);
    }
}
