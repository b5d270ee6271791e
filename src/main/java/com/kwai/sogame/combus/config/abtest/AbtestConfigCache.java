/*
 * Keeps A/B test settings as a string-to-string map that callers read as integers. The constructor
 * queues a background load from local config storage. refresh() asks the server for new values
 * only when the last reply is more than six hours old. AbtestConfigResponseHandler writes that
 * reply into the shared map, stamps lastFetchTime and calls saveToStorage, which persists the
 * whole map as one JSON item. Reads see whatever the map holds at that moment, so they return
 * defaults until the background load has finished.
 */
package com.kwai.sogame.combus.config.abtest;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.appbiz.config.AppConfigItem;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.base.async.AsyncTaskManager;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoCleanup;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AB配置缓存
 *
 */

@MySingleton
public class AbtestConfigCache {

    /**
     * 毫秒 - ab fetch interval
     */
    private static final long FETCH_INTERVAL = 6 * 60 * 60 * 1000;
    /**
     * Shared with AbtestConfigResponseHandler, which writes server values into it from the reply
     * callback while readers may be calling getIntOrDefault; the concurrent map keeps those
     * overlapping accesses consistent.
     */
    final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    /**
     * Zero means no reply has arrived yet, so the first refresh() sends a request. Only the
     * response handler sets this field, so each refresh() call made before a reply arrives sends
     * another request.
     */
    long lastFetchTime = 0;

    private AbtestConfigCache() {
        AsyncTaskManager.execute(this::loadFromStorage);
    }

    /**
     * 距上次拉取超过间隔时才从服务端刷新
     */
    public void refresh() {
        // Example: with lastFetchTime at 0 the difference is the whole current epoch time, far
        // above 21,600,000 ms, so a request is queued.
        if (System.currentTimeMillis() - lastFetchTime > FETCH_INTERVAL) {
            AsyncTaskManager.execute(this::requestFromServer);
        }
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int def) {
        // A missing key returns def without parsing; a present key's string is parsed with def
        // passed to ConvertUtils.parseInt as its fallback.
        if (cache != null && cache.containsKey(key)) {
            return ConvertUtils.parseInt(cache.get(key), def);
        }
        return def;
    }

    /**
     * 从本地读取缓存
     */
    private void loadFromStorage() {
        // Clearing first makes the stored data replace whatever the map holds. The single bundled
        // "abconfig" item is tried first, and individual items are read only when that item is
        // absent.
        cache.clear();
        AppConfigItem config =
                AppConfigStore.get(21,
                        "abconfig");
        if (config != null) {
            // The TypeToken subclass carries the generic Map<String, String> type so Gson builds a
            // typed map from the stored JSON.
            Type type = new CacheMapTypeToken(this).getType();
            Map<String, String> map = (Map<String, String>) GsonUtils.fromJson(
                    config.getValue(), type);
            // An empty or unparseable stored JSON leaves the cache empty; the per-item branch
            // below is not tried in that case.
            if (map != null && !map.isEmpty()) {
                cache.putAll(map);
            }
        } else {
            // 没有整体存储的配置时逐条读取
            List<AppConfigItem> list = AppConfigStore.getAll(21);
            if (list != null) {
                for (AppConfigItem item : list) {
                    if (item != null) {
                        cache.put(item.getKey(), item.getValue());
                    }
                }
            }
        }
    }

    /**
     * 存储到本地
     */
    final void saveToStorage() {
        // Serializes the entire current map, so each save overwrites the single stored item with
        // stored and server values merged.
        String json = GsonUtils.toJson(cache);
        AppConfigStore.save(
                new AppConfigItem("abconfig",
                        json, 21));
    }

    @MySingletonAutoCleanup
    public void cleanup() {
    }

    /**
     * 从服务端拉取数据
     */
    private void requestFromServer() {
        ImGameConfig.AbtestConfigGetRequest request = new ImGameConfig.AbtestConfigGetRequest();
        PacketData data = new PacketData();
        data.setCommand("AbtestConfig.Get");
        // The request message is sent with no fields set; its reply goes to a new
        // AbtestConfigResponseHandler bound to this cache.
        data.setData(MessageNano.toByteArray(request));
        KwaiLinkManager.getInstance()
                .sendPacketWithCallback(
                        data,
                        10000,
                        new AbtestConfigResponseHandler(this),
                        true);
    }
}
