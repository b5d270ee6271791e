package com.kwai.sogame.combus.config.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;

/**
 * The client configuration that the server sends in parts (Game.App.Config.Get, one key a part):
 * the image URL rules for rooms and users, the resource rules (common, free-flow card), the global
 * settings, the level table and the GIF search settings. Each part's JSON and version are kept in the "client_config"
 * preferences, so the last received configuration applies from the start; an empty part gives the
 * items' defaults.
 */
public class ClientConfigManager {

    private static final String TAG = "ClientConfigManager";
    private static final String PREFS_NAME = "client_config";
    private static final String VERSION_SUFFIX = ".version";
    private static final String KEY_LAST_CHECK = "lastCheckTime";

    static final String KEY_ROOM_IMAGE = "image_room";
    static final String KEY_USER_IMAGE = "image_user";
    static final String KEY_RESOURCE = "resource";
    static final String KEY_KCARD_RESOURCE = "resource_kcard";
    static final String KEY_COMMON_RESOURCE = "resource_common";
    static final String KEY_GLOBAL = "global";
    static final String KEY_LEVEL = "level";
    static final String KEY_GIF_EMOJI = "gif_emoji";

    private static final String[] KEYS = {KEY_ROOM_IMAGE, KEY_USER_IMAGE, KEY_RESOURCE, KEY_KCARD_RESOURCE,
            KEY_COMMON_RESOURCE, KEY_GLOBAL, KEY_LEVEL, KEY_GIF_EMOJI};

    /** A refresh is due this long after the last successful check. */
    private static final long REFRESH_INTERVAL_MS = 60 * 60 * 1000L;

    private static volatile ClientConfigManager sInstance;

    private ImageUrlResolver roomConfig;
    private ImageUrlResolver userConfig;
    private ResourceConfig resourceConfig;
    private ResourceConfig kcardResourceConfig;
    private ResourceUrlConfig commonConfig;

    private volatile boolean updating = false;

    public static ClientConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ClientConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ClientConfigManager();
                }
            }
        }
        return sInstance;
    }

    private ClientConfigManager() {
        loadAll();
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String stored(String key) {
        String json = prefs().getString(key, null);
        return TextUtils.isEmpty(json) ? "{}" : json;
    }

    private synchronized void loadAll() {
        roomConfig = new ImageUrlResolver();
        roomConfig.parse(stored(KEY_ROOM_IMAGE));
        userConfig = new ImageUrlResolver();
        userConfig.parse(stored(KEY_USER_IMAGE));
        resourceConfig = new ResourceConfig();
        resourceConfig.parse(stored(KEY_RESOURCE));
        kcardResourceConfig = new ResourceConfig();
        kcardResourceConfig.parse(stored(KEY_KCARD_RESOURCE));
        commonConfig = new ResourceUrlConfig();
        commonConfig.parse(stored(KEY_COMMON_RESOURCE));
    }

    public synchronized ImageUrlResolver getRoomConfig() {
        return roomConfig;
    }

    public synchronized ImageUrlResolver getUserConfig() {
        return userConfig;
    }

    public synchronized ResourceConfig getResourceConfig() {
        return resourceConfig;
    }

    public synchronized ResourceConfig getKcardResourceConfig() {
        return kcardResourceConfig;
    }

    public synchronized ResourceUrlConfig getCommonConfig() {
        return commonConfig;
    }

    /**
     * Asks the server for every part that changed since the stored version, on a pool thread.
     */
    public void checkUpdateAsync() {
        if (updating) {
            return;
        }
        updating = true;
        ThreadPools.executeLong(() -> {
            try {
                boolean allAnswered = true;
                for (String key : KEYS) {
                    allAnswered &= fetch(key);
                }
                if (allAnswered) {
                    prefs().edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
                }
            } finally {
                updating = false;
            }
        });
    }

    /**
     * True when the server answered (changed or not).
     */
    private boolean fetch(String key) {
        String version = prefs().getString(key + VERSION_SUFFIX, "");
        PbResult<AppConfigResult> result = AppConfigBiz.fetchAppConfig(key, version);
        if (result == null || !result.isSuccess() || result.getData() == null) {
            Logger.warn(TAG, "fetch " + key + " failed");
            return false;
        }
        AppConfigResult data = result.getData();
        if (data.getUpdated() && data.getContent() != null) {
            prefs().edit().putString(key, data.getContent())
                    .putString(key + VERSION_SUFFIX, data.getVersion()).apply();
            apply(key, data.getContent());
        }
        return true;
    }

    private synchronized void apply(String key, String json) {
        switch (key) {
            case KEY_ROOM_IMAGE:
                roomConfig.parse(json);
                break;
            case KEY_USER_IMAGE:
                userConfig.parse(json);
                break;
            case KEY_RESOURCE:
                resourceConfig.parse(json);
                break;
            case KEY_KCARD_RESOURCE:
                kcardResourceConfig.parse(json);
                break;
            case KEY_COMMON_RESOURCE:
                commonConfig.parse(json);
                break;
            case KEY_GLOBAL:
                GlobalConfig.update(json);
                break;
            case KEY_LEVEL:
                LevelConfig.update(json);
                break;
            case KEY_GIF_EMOJI:
                GifEmojiConfig.update(json);
                break;
            default:
                break;
        }
    }

    /**
     * Checks for updates when the last successful check is older than an hour.
     */
    public void refreshIfExpired() {
        long lastCheck = prefs().getLong(KEY_LAST_CHECK, 0);
        if (System.currentTimeMillis() - lastCheck > REFRESH_INTERVAL_MS) {
            checkUpdateAsync();
        }
    }

    public void refreshIfStale() {
        refreshIfExpired();
    }

    /**
     * The next refresh asks the server whatever the time of the last check.
     */
    public void invalidateCache() {
        prefs().edit().remove(KEY_LAST_CHECK).apply();
    }

    /**
     * A new app version asks for every part again from scratch.
     */
    public void onAppUpgraded() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : KEYS) {
            editor.remove(key + VERSION_SUFFIX);
        }
        editor.remove(KEY_LAST_CHECK).apply();
        checkUpdateAsync();
    }

    /**
     * Forgets the stored configuration; the items fall back to their defaults.
     */
    public void clearLocalData() {
        prefs().edit().clear().apply();
        loadAll();
        apply(KEY_GLOBAL, "{}");
        apply(KEY_LEVEL, "{}");
        apply(KEY_GIF_EMOJI, "{}");
    }
}
