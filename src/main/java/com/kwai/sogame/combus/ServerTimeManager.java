/*
 * Estimates server time from the first server timestamp this process saves, advanced by the
 * monotonic elapsed-realtime clock and persisted as JSON. After a restart, loadFromStorage reads
 * the saved record, which is trusted only while the device clock keeps the same offset from it
 * within two minutes; otherwise the caller gets 0 or local time.
 */
package com.kwai.sogame.combus;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.util.PrefUtils;

public class ServerTimeManager {
    private static ServerTimeManager instance = new ServerTimeManager();
    private ServerTimeRecord serverTimeRecord;
    private ServerTimeRecord cachedTimeRecord;

    public static ServerTimeManager getInstance() {
        return instance;
    }

    private ServerTimeManager() {
    }

    public void loadFromStorage() {
        String json = PrefUtils.getString(AppContext.getContext(), "key_init_server_time", "");
        if (!TextUtils.isEmpty(json)) {
            cachedTimeRecord = new Gson().fromJson(json, ServerTimeRecord.class);
        }
    }

    public void saveServerTime(long serverTime) {
        // Only the first call per process records and persists; later timestamps are ignored.
        if (serverTimeRecord == null) {
            serverTimeRecord = new ServerTimeRecord(serverTime, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            PrefUtils.putString(AppContext.getContext(), "key_init_server_time", new Gson().toJson(serverTimeRecord));
        }
    }

    /**
     * 切换手机时间或者重启手机会时间跳动可以认为时间不可信,默认2min
     *
     * @param zeroMax 不可信后面是否返回0 默认当前时间
     */
    public long getServerTime(boolean zeroMax) {
        //有serverTime，优先：
        if (serverTimeRecord != null) {
            return serverTimeRecord.currentServerTime();
        } else if (cachedTimeRecord != null) {
            // Example: saved offset 5000 ms at elapsed 100000; at elapsed 160000 the projection is
            // serverTime plus 60000, and if the local clock also moved 60000 the offset is still
            // 5000, difference 0, trusted. Moving the clock 10 minutes gives a 600000 difference
            // and falls through.
            if (Math.abs(cachedTimeRecord.getServerAndLocalInterval() - (cachedTimeRecord.currentServerTime() - System.currentTimeMillis())) < 2 * 60 * 1000) {
                //记录上次服务器和本地差 如果上次差和本次差差距大于2min，则不可信
                return cachedTimeRecord.currentServerTime();
            }
        }
        return zeroMax ? 0 : System.currentTimeMillis();
    }
}
