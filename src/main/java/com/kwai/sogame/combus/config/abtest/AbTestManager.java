/*
 * Process-wide store of A/B test values, kept as string key/value pairs. init loads them from
 * local storage. refreshIfStale asks the server off the calling thread once the last refresh is
 * over six hours old. AbTestResponseListener merges the reply into configs, sets lastRefreshTime
 * and saves the map back, and getInt reads a value as an int with a default fallback.
 */
package com.kwai.sogame.combus.config.abtest;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.appbiz.storage.AppBizDataManager;
import com.kwai.chat.components.appbiz.storage.AppBizRecord;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AB测试配置管理类
 */
public class AbTestManager {
    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile AbTestManager instance;
    /** AB配置 */
    final ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<>();

    /** AB配置刷新时间戳 */
    long lastRefreshTime = 0L;

    public static AbTestManager getInstance() {
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    private AbTestManager() {

    }

    /**
     * 首次初始化
     */
    public void init() {
        loadConfigs();
    }

    /**
     * 如果实验信息过期了则刷新实验信息
     */
    public void refreshIfStale() {
        // 1000*60*60*6 is 21,600,000 ms, six hours. lastRefreshTime starts at 0 and is set only
        // when a response arrives, so each call made before then, or after a failed request, sends
        // another request.
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 60 * 6) {
            ThreadPools.executeShort(() -> requestConfigs());
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        // A missing key returns def without parsing; the one-argument getInt uses 0.
        if (configs != null && configs.containsKey(key)) {
            return NumberUtils.parseInt(configs.get(key), def);
        }

        return def;
    }

    /**
     * load configs from app biz db
     */
    private void loadConfigs() {
        // Clearing first makes a load replace, not merge with, any values already held.
        configs.clear();
        // Record type 21 with key "abconfig" is the slot saveConfigs writes, holding the whole map
        // as one JSON string.
        AppBizRecord ps = AppBizDataManager.getRecord(21, "abconfig");
        if (ps != null) {
            Type type = (new AbTestMapType(this)).getType();
            Map<String, String> tmp = GsonUtils.fromJson(ps.getValue(), type);
            if (tmp != null && !tmp.isEmpty()) {
                configs.putAll(tmp);
            }
        } else {
            // Without that record, each stored record of type 21 is taken as one key/value pair.
            List<AppBizRecord> list = AppBizDataManager.getRecords(21);
            if (list != null) {
                for (AppBizRecord r : list) {
                    if (r != null) {
                        configs.put(r.getKey(), r.getValue());
                    }
                }
            }
        }
    }

    /**
     * 保存配置信息
     */
    final void saveConfigs() {
        String json = GsonUtils.toJson(configs);
        AppBizDataManager.saveRecord(new AppBizRecord("abconfig", json, 21));
    }


    /**
     * request configs from server
     */
    private void requestConfigs() {
        ImGameConfig.AbtestConfigGetRequest req = new ImGameConfig.AbtestConfigGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("AbtestConfig.Get");
        packetData.setPayload(MessageNano.toByteArray(req));
        KwaiLinkClientManager.getInstance().sendPacketAsync(packetData, 1000 * 10, new AbTestResponseListener(this), true);
    }
}
