/*
 * Keeps integer AB test flags in a concurrent string map that callers read by key with a default.
 * init loads the map from the local key-value store, either from a single JSON entry or from older
 * per-key rows of the same type. checkUpdateAsync then asks the server on a background task, but
 * only if more than six hours have passed since the last response. Server values are merged into
 * the map, the whole map is saved back as JSON, and an ABConfigRefreshEvent is posted.
 */
package com.kwai.sogame.combus.config.abtest;

import com.google.gson.reflect.TypeToken;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ABConfigManager {

    private static final String AB_CONFIG_KVT_KEY = "abconfig";
    /**
     * 1000 * 60 * 60 * 6 = 21,600,000 ms, which is six hours and small enough for int arithmetic
     * before widening.
     */
    private static final long CONFIG_SYNC_MIN_TIME_INTERVAL = 1000 * 60 * 60 * 6;

    final ConcurrentHashMap<String, String> mConfigs = new ConcurrentHashMap<>();
    /**
     * Starts at zero, so the first check always passes; it is set only when a response arrives, so
     * failed requests are retried on the next call.
     */
    long mLastSyncTimeStamp = 0L;

    private static volatile ABConfigManager sInstance;

    public static ABConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ABConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ABConfigManager();
                }
            }
        }

        return sInstance;
    }

    private ABConfigManager() {
    }

    public void init() {
        loadFromKvt();
    }

    public void checkUpdateAsync() {
        // For example, a response 5 hours ago gives 18,000,000, which is not greater than
        // 21,600,000, so no request is sent.
        if (System.currentTimeMillis() - mLastSyncTimeStamp > CONFIG_SYNC_MIN_TIME_INTERVAL) {
            AsyncTaskManager.exeShortTimeConsumingTask(() -> loadFromServer());
        }
    }

    public int getConfigValue(String key) {
        return getConfigValue(key, 0);
    }

    /**
     * Missing keys return defaultValue, and stored strings are parsed through ConvertUtils.getInt
     * with the same default.
     */
    public int getConfigValue(String key, int defaultValue) {
        if (mConfigs != null && mConfigs.containsKey(key)) {
            return ConvertUtils.getInt(mConfigs.get(key), defaultValue);
        }
        return defaultValue;
    }

    private void loadFromKvt() {
        // Cleared first so a reload leaves no entries from an earlier load.
        mConfigs.clear();
        KvtDataObj kvt = KvtBiz.getKvt(21, AB_CONFIG_KVT_KEY);
        if (kvt != null) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> configs = (Map<String, String>) MyGson.fromJson(kvt.getValue(), type);
            if (configs != null && !configs.isEmpty()) {
                mConfigs.putAll(configs);
            }
        } else {
            // 如果以前存过
            List<KvtDataObj> list = KvtBiz.getKvtByType(21);
            if (list != null) {
                for (KvtDataObj item : list) {
                    if (item != null) {
                        mConfigs.put(item.getKey(), item.getValue());
                    }
                }
            }
        }
    }

    final void saveToKvt() {
        // Serializes the whole map, so the saved entry holds both earlier and newly merged keys.
        String strConfigs = MyGson.toJson(mConfigs);
        KvtDataObj kvtDataObj = new KvtDataObj(AB_CONFIG_KVT_KEY, strConfigs, 21);
        KvtBiz.insertKvt(kvtDataObj);
    }

    private void loadFromServer() {
        ImGameConfig.AbtestConfigGetRequest request = new ImGameConfig.AbtestConfigGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("AbtestConfig.Get");
        packetData.setData(MessageNano.toByteArray(request));
        KwaiLinkClientManager.getInstance().sendPacketAsync(packetData, 10000, new SendPacketListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onResponse(PacketData packetData) {
                // Stamped before parsing, so even an empty or unparsable response delays the next
                // sync by six hours.
                mLastSyncTimeStamp = System.currentTimeMillis();
                try {
                    ImGameConfig.AbtestConfigGetResponse response = KwaiLinkPacketProcessor.processPacket(packetData, ImGameConfig.AbtestConfigGetResponse.class);
                    if (response != null && response.abtestConfig != null && response.abtestConfig.length > 0) {
                        MyLog.v("AB config response=" + response);
                        for (ImGameConfig.AbtestConfig config : response.abtestConfig) {
                            if (config != null) {
                                // Entries are merged rather than replaced, so keys the server no
                                // longer sends stay in the map.
                                mConfigs.put(config.key, String.valueOf(config.value));
                            }
                        }
                    }
                    // The save and the refresh event also happen when the response carried no
                    // configs.
                    saveToKvt();

                    EventBusProxy.post(new ABConfigRefreshEvent());

                } catch (Exception e) {
                    MyLog.e(e);
                }

            }
        }, true);
    }

    public void cleanup() {

    }

}
