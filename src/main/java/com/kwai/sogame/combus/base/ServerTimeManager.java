/*
 * Estimates the server's clock from one server timestamp paired with the device's monotonic clock.
 * fetchServerTime requests the time on a pool thread. saveServerTime keeps only the first answer
 * per process and also stores it as JSON in preferences. loadCachedTime reads that JSON back, so
 * getServerTime can use the previous run's snapshot until a fresh one arrives.
 */
package com.kwai.sogame.combus.base;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.data.PbResult;

public class ServerTimeManager {

    private static ServerTimeManager INSTANCE = new ServerTimeManager();

    /**
     * Snapshot from a previous process, set only by loadCachedTime.
     */
    private ServerTimeSnapshot cachedSnapshot;
    private volatile ServerTimeSnapshot localSnapshot;

    public static ServerTimeManager getInstance() {
        return INSTANCE;
    }

    private ServerTimeManager() {
    }

    public void loadCachedTime() {
        String timeJson = PrefUtils.getString(AppContext.getContext(),
                "key_init_server_time", "");
        if (!TextUtils.isEmpty(timeJson)) {
            cachedSnapshot = new Gson().fromJson(timeJson, ServerTimeSnapshot.class);
        }
    }

    public synchronized void saveServerTime(long serverTime) {
        if (localSnapshot == null) {
            localSnapshot = new ServerTimeSnapshot(serverTime, SystemClock.elapsedRealtime(),
                    System.currentTimeMillis());
            PrefUtils.putString(AppContext.getContext(),
                    "key_init_server_time",
                    new Gson().toJson(localSnapshot));
        }
    }

    public long getServerTime(boolean zeroIfUnknown) {

        if (localSnapshot != null) {
            return localSnapshot.currentServerTime();
        }

        if (cachedSnapshot != null) {
            // The cached snapshot is used only if its stored server-minus-local offset still
            // matches the offset now implied by elapsed time, within 120000 ms. After a reboot
            // elapsedRealtime restarts, so the projection drifts and fails this check. Example: an
            // offset of 5000 and a projected time of 1000000 + 5000 at local time 1000000 give a
            // difference of 0, so the snapshot is used.
            if (Math.abs(cachedSnapshot.getInterval()
                    - (cachedSnapshot.currentServerTime() - System.currentTimeMillis())) < 120000) {
                return cachedSnapshot.currentServerTime();
            }
        }

        if (zeroIfUnknown) {
            return 0;
        }

        return System.currentTimeMillis();
    }

    public void fetchServerTime() {
        ThreadPools.executeLong(() -> {
            PbResult result = AppConfigBiz.fetchServerTime();
            if (result != null && result.isSuccess() && result.getExtra() != null) {
                long serverTs = ((ImGameAppConfig.GetTimeResponse) result.getExtra()).ts;
                // 只在初始化时更新一次
                saveServerTime(serverTs);
            }
        });
    }

    static class ServerTimeSnapshot {
        @SerializedName("serverTime")
        private long serverTime;
        /**
         * The JSON key says nanos, but the value is SystemClock.elapsedRealtime() in milliseconds.
         * The key must stay as it is for stored snapshots to load.
         */
        @SerializedName("elapsedRealtimeNanos")
        private long elapsedRealtime;
        @SerializedName("serverAndLocalTimeInterval")
        private long intervalMillis;

        public ServerTimeSnapshot(long serverTime, long elapsedRealtime, long localSystemTime) {
            this.serverTime = serverTime;
            this.elapsedRealtime = elapsedRealtime;
            this.intervalMillis = serverTime - localSystemTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        public long getElapsedRealtime() {
            return elapsedRealtime;
        }

        public long getInterval() {
            return intervalMillis;
        }

        public long currentServerTime() {
            // Adds the monotonic time elapsed since the snapshot, so wall-clock changes do not
            // affect the result.
            return getServerTime() + SystemClock.elapsedRealtime() - getElapsedRealtime();
        }
    }

}
