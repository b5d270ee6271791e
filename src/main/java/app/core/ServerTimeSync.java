/*
 * Keeps an estimate of server time from a single server timestamp. It pairs that timestamp with
 * the monotonic clock reading taken when it arrived, then adds elapsed monotonic time to it. The
 * first timestamp in a process is kept in memory and persisted as JSON. A persisted value from an
 * earlier run is used only if it still agrees with the local clock within two minutes.
 * loadStoredTime must run before that fallback can apply, and fetchServerTime fills in the current
 * value in the background.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.combus.data.PbResult;

public class ServerTimeSync {
    private static ServerTimeSync instance = new ServerTimeSync();

    public static ServerTimeSync getInstance() {
        return instance;
    }

    private ServerTimeSync() {
    }

    private static final String KEY_SERVER_TIME = "key_init_server_time";
    /**
     * Two minutes: 2 × 60 × 1000 = 120 000 ms.
     */
    private static final long MAX_DRIFT_MS = 2 * 60 * 1000;    // 容许的最大偏移量

    /**
     * Snapshot from an earlier run, read by loadStoredTime; its monotonic reading may be stale
     * after a reboot.
     */
    private ServerTime storedTime;
    /**
     * Snapshot from this process; once set it takes priority and is never replaced.
     */
    private ServerTime currentTime;

    public void loadStoredTime() {
        String str = PreferenceUtils.getString3(AppContext.getContext(), KEY_SERVER_TIME, "");
        if (!TextUtils.isEmpty(str)) {
            storedTime = new Gson().fromJson(str, ServerTime.class);
        }
    }

    public void saveServerTime(long serverTime) {
        // Only the first timestamp per process is used; later calls, including later fetches, are
        // ignored.
        if (currentTime == null) {
            currentTime = new ServerTime(serverTime, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            PreferenceUtils.putString3(AppContext.getContext(), KEY_SERVER_TIME, new Gson().toJson(currentTime));
        }
    }

    /**
     * Example: a stored snapshot has server time 1 000 000, elapsed 500 and interval 10 000. At
     * elapsed 2 500 and wall time 992 000, the estimate is 1 002 000 and its offset from wall time
     * is 10 000, which matches the interval, so it is returned. After a reboot the elapsed clock
     * restarts, the offset no longer matches, and the stored snapshot is skipped.
     */
    public long getCurrentServerTime(boolean needs) {
        if (currentTime != null) {
            return currentTime.computeCurrentServerTime();
        } else if (storedTime != null
                && Math.abs(storedTime.getInterval()
                - (storedTime.computeCurrentServerTime() - System.currentTimeMillis())) < MAX_DRIFT_MS) {
            return storedTime.computeCurrentServerTime();
        }

        // When no trusted estimate exists, callers that pass true get 0 and others get the local
        // wall-clock time.
        return needs ? 0 : System.currentTimeMillis();
    }

    public void fetchServerTime() {
        // Runs on the long-task pool; a failed or empty response leaves the state unchanged.
        ThreadPoolManager.executeLong(() -> {
            PbResult response = AppConfigBiz.getServerTime();
            if (response != null && response.isSuccess() && response.getExtra() != null) {
                saveServerTime(((ImGameAppConfig.GetTimeResponse) response.getExtra()).ts);
            }
        });
    }

    static class ServerTime {
        public ServerTime(long serverTime, long el, long lt) {
            this.serverTime = serverTime;
            this.elapsedRealtime = el;
            // The server time minus the local wall clock at the moment of sync, used later to
            // detect an invalid monotonic reading.
            this.interval = serverTime - lt;
        }

        public long getServerTime() {
            return serverTime;
        }

        public long getElapsedRealtime() {
            return elapsedRealtime;
        }

        public long getInterval() {
            return interval;
        }

        @SerializedName("serverTime")
        private long serverTime;

        @SerializedName("elapsedRealtimeNanos")
        private long elapsedRealtime;

        @SerializedName("serverAndLocalTimeInterval")
        private long interval;

        public long computeCurrentServerTime() {
            // Valid only while the monotonic clock has not restarted since the snapshot was taken.
            return getServerTime() + SystemClock.elapsedRealtime() - getElapsedRealtime();
        }
    }
}
