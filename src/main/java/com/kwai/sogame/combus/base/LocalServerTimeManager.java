/*
 * Estimates the current server time without trusting the local wall clock. The first server
 * timestamp of the run, from syncServerTimeAsync or a direct initServerTime call, is paired with
 * the monotonic elapsed time and saved as JSON. getServerTime then adds the elapsed time since
 * that point. Before that first timestamp, the value init loaded from an earlier run is used only
 * while it still agrees with the local clock; otherwise the result is local time or 0.
 */
package com.kwai.sogame.combus.base;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.combus.config.gameapp.AppConfigBiz;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;

public class LocalServerTimeManager {
    private static final String KEY_INIT_SERVER_TIME = "key_init_server_time";
    //120s超过这个时间就不采用上一次保存的由服务端返回的server时间
    private static final long INTERVAL_TIME = 120 * 1000L;
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static LocalServerTimeManager sInstance = new LocalServerTimeManager();

    public static LocalServerTimeManager getInstance() {
        return sInstance;
    }

    private MyServerTime initServerTime;//第一次登陆时间不能回退，以此时间计算获取时间
    private MyServerTime oldServerTime;

    private LocalServerTimeManager() {
    }

    public void init() {
        // Call init before getServerTime so that the value saved in an earlier run can act as a
        // fallback.
        String data = PreferenceUtils.getDefaultString(GlobalData.app(), KEY_INIT_SERVER_TIME, "");
        if (!TextUtils.isEmpty(data)) {
            oldServerTime = new Gson().fromJson(data, MyServerTime.class);
        }
    }

    public void initServerTime(long serverTs) {
        // Only the first timestamp is kept; later syncs neither replace it nor save it again.
        if (initServerTime == null) {
            initServerTime = new MyServerTime(serverTs, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            PreferenceUtils.setDefaultString(GlobalData.app(), KEY_INIT_SERVER_TIME, new Gson().toJson(initServerTime));
        }
    }

    public long getServerTime(boolean isForServerTime) {
        if (null != initServerTime) {
            return initServerTime.getNowServerTime();
        }
        if (oldServerTime != null) {
            long localInterval = oldServerTime.getServerAndLocalTimeInterval();
            // Example: saved server time 1,000,000 and local time 990,000 give an interval of
            // 10,000. If the local clock has since been moved 300,000 ahead while elapsed time
            // advanced normally, nowInterval becomes -290,000. The difference of 300,000 exceeds
            // 120,000, so the saved value is rejected. A reboot, which resets elapsed time,
            // usually shifts the offset the same way.
            long nowInterval = oldServerTime.getNowServerTime() - System.currentTimeMillis();
            long res = Math.abs(localInterval - nowInterval);
            if (res < INTERVAL_TIME) {
                return oldServerTime.getNowServerTime();
            }
        }
        // Callers asking for server time get 0 when no trusted value exists, so they can tell it
        // is unknown; other callers get local time.
        if (isForServerTime) {
            return 0L;
        }
        return System.currentTimeMillis();
    }

    public void syncServerTimeAsync() {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            GlobalPBParseResponse response = AppConfigBiz.getServerTime();
            if (response != null && response.isSuccess() && response.getPbData() != null) {
                ImGameAppConfig.GetTimeResponse getTimeResponse = (ImGameAppConfig.GetTimeResponse) response.getPbData();
                initServerTime(getTimeResponse.ts);
            }
        });
    }


    static class MyServerTime {
        @SerializedName("serverTime")
        private long serverTime;//服务器返回的服务端时间
        @SerializedName("serverAndLocalTimeInterval")
        private long serverAndLocalTimeInterval;//服务端时间与本地时间的差值
        @SerializedName("elapsedRealtimeNanos")
        private long elapsedRealtime;//收到服务端时间时的本地开机时长

        public MyServerTime(long serverTime, long elapsedRealtime, long localTime) {
            this.serverTime = serverTime;
            this.elapsedRealtime = elapsedRealtime;
            // The stored offset, server time minus local wall-clock time, is used only for the
            // consistency check in getServerTime.
            this.serverAndLocalTimeInterval = serverTime - localTime;
        }

        /**
         * @return 服务器返回的服务端时间
         */
        public long getServerTime() {
            return serverTime;
        }

        /**
         * @return 收到服务端时间时的本地开机时长
         */
        public long getElapsedRealtime() {
            return elapsedRealtime;
        }

        /**
         * @return 服务端时间和本地时间的差值
         */
        public long getServerAndLocalTimeInterval() {
            return serverAndLocalTimeInterval;
        }

        /**
         * @return 当前的服务端时间
         */
        public long getNowServerTime() {
            // Server time at receipt plus the monotonic time elapsed since then, so changes to the
            // wall clock do not affect the result.
            return getServerTime() + SystemClock.elapsedRealtime() - getElapsedRealtime();
        }
    }
}
