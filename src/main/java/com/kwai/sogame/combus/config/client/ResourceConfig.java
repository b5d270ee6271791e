/*
 * Turns "ks" scheme resource URIs into fetchable HTTP addresses from server-supplied rules, adding
 * a size suffix when asked, and reads back the property block it appends. parse builds a map from
 * type number to URL rule, plus per-type lists of backup rules, and then assigns both maps.
 * getScaledUrlInternal reads the type from the URI path and the resource id from its host, fills
 * the rule's templates, and appends PROPERTY_KEY followed by a JSON block with needVerify,
 * cacheKey, originUrl and imageSize. getBackupScaledUrlInternal does the same with a backup rule.
 * The static entry points pick the kcard or regular instance from ClientConfigManager. cacheKey,
 * needVerify, originUrl, imageSize and removeProperty split a built URL at PROPERTY_KEY to read
 * that block back.
 */
package com.kwai.sogame.combus.config.client;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.combus.kcard.KcardManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 获取资源Url缩略图的配置
 */
public class ResourceConfig extends ClientConfigItem {

    // 不对图片做限制
    public static final byte IMAGE_SIZE_ORIGINAL = 0;
    // 160
    public static final byte IMAGE_SIZE_160 = 1;
    // 320
    public static final byte IMAGE_SIZE_320 = 2;
    // 480
    public static final byte IMAGE_SIZE_480 = 3;
    // 720
    public static final byte IMAGE_SIZE_720 = 4;
    // 90
    public static final byte IMAGE_SIZE_90 = 5;


    /**
     * Marker between the fetch address and the JSON property block; every reader below splits on
     * it, so it must not appear inside a rule's url or scale template.
     */
    private static final String PROPERTY_KEY = "_property_key_";
    /**
     * Keyed by config type. After parse, or the first getScaledUrlInternal call, the
     * default type is always present.
     */
    private ConcurrentMap<Integer, Config> mConfigs;
    /**
     * Stays null until the first parse, and is empty when no backupRules were parsed. The default
     * type never gets an entry.
     */
    private ConcurrentMap<Integer, ArrayList<Config>> mBackupConfigs;

    /**
     * One URL rule: url holds a {RESOURCE_ID} placeholder for the URI host, scale holds {w} and
     * {h} placeholders for the size string, and needVerify is copied into the property block.
     */
    private static class Config {
        private int type;
        private String url;
        private String scale;
        private boolean needVerify;

        private Config() {
        }

        /**
         * All four keys are required; a missing or mistyped one throws JSONException, which in
         * parse stops the reading of every later rule.
         */
        private Config(JSONObject jsonObject) throws JSONException {
            type = jsonObject.getInt("type");
            url = jsonObject.getString("url");
            scale = jsonObject.getString("scale");
            needVerify = jsonObject.getBoolean("needVerify");
        }
    }

    static class ConfigAccessTag{}

    /**
     * Returns "" for an empty url, or when the URI's type has no backup list, or when every backup
     * is excluded. It returns url unchanged when no backups were parsed at all, for a non-"ks"
     * scheme, or for an empty path. Unlike getScaledUrlInternal, it never falls back to the
     * default type.
     */
    protected String getBackupScaledUrlInternal(String url, int imageSize, String backupUrl) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (mBackupConfigs == null || mBackupConfigs.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"ks".equals(scheme)) {
            return url;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        // Drops the leading slash, so a path of "/5" gives "5".
        path = path.substring(1, path.length());
        // -1000 is passed to ConvertUtils as the fallback value for a path that is not a number.
        int type = ConvertUtils.getInt(path, -1000);
        ArrayList<Config> configs = mBackupConfigs.get(type);
        if (configs == null || configs.isEmpty()) {
            return "";
        }
        String backupHttpUrl = "";
        Config backupConfig = null;
        // 选取第一个与已用地址前缀不同的备用配置
        for (Config config : configs) {
            // Example: with backups [A, B] whose resolved prefixes are pA and pB, a null backupUrl
            // picks A, and a backupUrl starting with pA picks B; if every prefix matches, none is
            // picked and "" is returned.
            backupHttpUrl = config.url.replace("{RESOURCE_ID}", TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost());
            if (backupUrl == null || !backupUrl.startsWith(backupHttpUrl)) {
                backupConfig = config;
                break;
            }
            // Cleared so that a rejected candidate's address is not left over after the loop.
            backupHttpUrl = "";
        }
        if (backupConfig == null) {
            return "";
        }
        // The original size skips the scale suffix and uses the bare host as cacheKey; sized
        // requests use host_size, so each size gets its own cache key.
        if (imageSize == IMAGE_SIZE_ORIGINAL) {
            // 原图
            return backupHttpUrl + PROPERTY_KEY + propertyString(backupConfig.needVerify, uri.getHost(), url, imageSize);
        }
        String imageSizeString = getImageSizeStr(imageSize);
        String scale = backupConfig.scale.replace("{w}", imageSizeString).replace("{h}", imageSizeString);
        return backupHttpUrl + scale + PROPERTY_KEY + propertyString(backupConfig.needVerify,
                uri.getHost() + "_" + imageSizeString, url, imageSize);
    }

    protected String getScaledUrlInternal(String url, int imageSize) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"ks".equals(scheme)) {
            return url;
        }
        // Before any parse, installs the built-in default rule so the lookups below always find a
        // config.
        if (mConfigs == null) {
            mConfigs = new ConcurrentHashMap<>();
            mConfigs.put(defaultType(), defaultConfig());
        }
        // With no path the default type is used; with a path, an unknown type falls to the default
        // rule at the lookup below.
        int type = defaultType();
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            path = path.substring(1, path.length());
            type = ConvertUtils.getInt(path, -1000);
        }
        Config config = mConfigs.get(type);
        if (config == null) {
            config = mConfigs.get(defaultType());
        }
        String httpUrl = "";
        // A missing host fills {RESOURCE_ID} with an empty string.
        if (!TextUtils.isEmpty(uri.getHost())) {
            httpUrl = uri.getHost();
        }
        httpUrl = config.url.replace("{RESOURCE_ID}", httpUrl);
        if (imageSize == IMAGE_SIZE_ORIGINAL) {
            // 原图
            return httpUrl + PROPERTY_KEY + propertyString(config.needVerify, uri.getHost(), url, imageSize);
        }
        String imageSizeString = getImageSizeStr(imageSize);
        String scale = config.scale.replace("{w}", imageSizeString).replace("{h}", imageSizeString);
        return httpUrl + scale + PROPERTY_KEY + propertyString(config.needVerify,
                uri.getHost() + "_" + imageSizeString, url, imageSize);
    }

    /**
     * Both maps are built locally and assigned only at the end, so readers never see a map that is
     * still being filled.
     */
    @Override
    protected void parse(String data) {
        ConcurrentMap<Integer, Config> newConfigs = new ConcurrentHashMap<>();
        ConcurrentMap<Integer, ArrayList<Config>> newBackupConfigs = new ConcurrentHashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(data);
            // optInt gives 0 when the version key is absent.
            version = jsonObj.optInt("version");
            // 默认配置
            JSONObject defaultRule = jsonObj.optJSONObject("defaultRule");
            if (defaultRule != null) {
                Config config = new Config(defaultRule);
                // defaultRule goes in first, so an entry in rules with the same type replaces it,
                // and later rules replace earlier ones of equal type.
                newConfigs.put(config.type, config);
            }

            // 新增配置
            JSONArray rules = jsonObj.optJSONArray("rules");
            if (rules != null) {
                for (int i = 0; i < rules.length(); i++) {
                    JSONObject ruleItem = rules.getJSONObject(i);
                    Config config = new Config(ruleItem);
                    newConfigs.put(config.type, config);
                }
            }

            JSONObject backupRules = jsonObj.optJSONObject("backupRules");
            if (backupRules != null) {
                // Backups are looked up only for types already defined by defaultRule or rules,
                // keyed by the type as a decimal string such as "5"; the default type is skipped.
                for (int type : newConfigs.keySet()) {
                    if (type == defaultType()) {
                        continue;
                    }
                    JSONArray backupRuleArray = backupRules.optJSONArray(String.valueOf(type));
                    if (backupRuleArray != null && backupRuleArray.length() > 0) {
                        ArrayList<Config> configs = new ArrayList<>(backupRuleArray.length());
                        for (int i = 0; i < backupRuleArray.length(); i++) {
                            configs.add(new Config(backupRuleArray.getJSONObject(i)));
                        }
                        newBackupConfigs.put(type, configs);
                    }
                }
            }
        } catch (JSONException e) {
            // Rules parsed before the failing item are kept and the rest are dropped; nothing is
            // rolled back.
            MyLog.e(e);
        }
        // Ensures the default type is present even after empty or broken data, so the fallback
        // lookup in getScaledUrlInternal finds a config.
        if (!newConfigs.containsKey(defaultType())) {
            Config config = defaultConfig();
            newConfigs.put(config.type, config);
        }
        mConfigs = newConfigs;
        mBackupConfigs = newBackupConfigs;
    }

    protected static String getName() {
        return "resource";
    }

    protected static String getKcardName() {
        return "resource-kcard";
    }

    /**
     * 从原链接获取原图地址
     */
    public static String getRealUrl(String srcUrl) {
        // Each static entry point routes to the kcard instance while KcardManager reports active,
        // and otherwise to the regular one.
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getKcardResourceConfig().getScaledUrlInternal(srcUrl, IMAGE_SIZE_ORIGINAL);
        } else {
            return ClientConfigManager.getInstance().getResourceConfig().getScaledUrlInternal(srcUrl, IMAGE_SIZE_ORIGINAL);
        }
    }

    /**
     * 从原链接获取到缩略图的地址
     */
    public static String getScaledUrl(String srcUrl, int imageSize) {
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getKcardResourceConfig().getScaledUrlInternal(srcUrl, imageSize);
        } else {
            return ClientConfigManager.getInstance().getResourceConfig().getScaledUrlInternal(srcUrl, imageSize);
        }
    }

    /**
     * 从原链接获取备用原图地址，跳过以excludeUrl为前缀的地址
     */
    public static String getBackupRealUrl(String srcUrl, String excludeUrl) {
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getKcardResourceConfig().getBackupScaledUrlInternal(srcUrl,
                    IMAGE_SIZE_ORIGINAL, excludeUrl);
        } else {
            return ClientConfigManager.getInstance().getResourceConfig().getBackupScaledUrlInternal(srcUrl,
                    IMAGE_SIZE_ORIGINAL, excludeUrl);
        }
    }

    /**
     * 从原链接获取备用缩略图地址，跳过以excludeUrl为前缀的地址
     */
    public static String getBackupScaledUrl(String srcUrl, int imageSize, String excludeUrl) {
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getKcardResourceConfig().getBackupScaledUrlInternal(srcUrl,
                    imageSize, excludeUrl);
        } else {
            return ClientConfigManager.getInstance().getResourceConfig().getBackupScaledUrlInternal(srcUrl,
                    imageSize, excludeUrl);
        }
    }

    /**
     * url附加参数处理
     *
     * @return 缓存key，没有时返回原url
     */
    public static String cacheKey(String url) {
        // Example: "u_property_key_{...}" splits into "u" and the JSON. A URL without the marker
        // yields one element and is returned as is, and so is one whose JSON has no readable
        // cacheKey.
        String[] strings = url.split(PROPERTY_KEY);
        if (strings.length == 1) {
            return url;
        }
        String cacheKey = getCacheKey(strings[1]);
        if (TextUtils.isEmpty(cacheKey)) {
            return url;
        }
        return cacheKey;
    }

    /**
     * url附加参数处理
     *
     * @return 该url是否需要授权
     */
    public static boolean needVerify(String url) {
        String[] strings = url.split(PROPERTY_KEY);
        if (strings.length == 1) {
            return false;
        }
        return getNeedVerify(strings[1]);
    }

    /**
     * url附加参数处理
     *
     * @return 附加属性中的原始url
     */
    public static String originUrl(String url) {
        String[] strings = url.split(PROPERTY_KEY);
        if (strings.length == 1) {
            return null;
        }
        return getOriginUrl(strings[1]);
    }

    /**
     * url附加参数处理
     *
     * @return 附加属性中的图片尺寸
     */
    public static int imageSize(String url) {
        String[] strings = url.split(PROPERTY_KEY);
        if (strings.length == 1) {
            return IMAGE_SIZE_ORIGINAL;
        }
        return getImageSize(strings[1]);
    }

    /**
     * url附加参数处理
     *
     * @return 去除了附加属性后的地址
     */
    public static String removeProperty(String url) {
        // Index 0 is the part before the marker, or the whole URL when there is none.
        return url.split(PROPERTY_KEY)[0];
    }

    /**
     * Writes the four values that getCacheKey, getNeedVerify, getOriginUrl and getImageSize read
     * back, so the key names must stay in step with those readers.
     */
    private static String propertyString(boolean needVerify, String cacheKey, String originUrl, int imageSize) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("needVerify", needVerify);
            jsonObj.put("cacheKey", cacheKey);
            jsonObj.put("originUrl", originUrl);
            jsonObj.put("imageSize", imageSize);
        } catch (JSONException ignore) {

        }
        return jsonObj.toString();
    }

    /**
     * Returns null on any parse failure, which makes cacheKey fall back to the full url.
     */
    private static String getCacheKey(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            return jsonObj.getString("cacheKey");
        } catch (JSONException ignore) {
            return null;
        }
    }

    private static boolean getNeedVerify(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            return jsonObj.getBoolean("needVerify");
        } catch (JSONException ignore) {
            return false;
        }
    }

    private static String getOriginUrl(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            return jsonObj.getString("originUrl");
        } catch (JSONException ignore) {
            return null;
        }
    }

    /**
     * Any parse failure maps to IMAGE_SIZE_ORIGINAL, the same answer given for an unmarked URL.
     */
    private static int getImageSize(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            return jsonObj.getInt("imageSize");
        } catch (JSONException ignore) {
            return IMAGE_SIZE_ORIGINAL;
        }
    }

    /**
     * Built-in rule, used before the first parse and whenever the server data supplies no rule of
     * the default type.
     */
    private static Config defaultConfig() {
        Config config = new Config();
        config.type = defaultType();
        config.url = "http://img.cdn.example/im/files/{RESOURCE_ID}";
        config.scale = "@0e_0o_0l_{h}h_{w}w_85q.src";
        config.needVerify = false;
        return config;
    }

    /**
     * Type key of the default rule, compared against by the fallback lookup, the backup skip and
     * the presence check in parse.
     */
    private static int defaultType() {
        return -1;
    }

    /**
     * Unknown codes, including IMAGE_SIZE_ORIGINAL, map to "480"; both callers return early for
     * the original size before reaching here.
     */
    private static String getImageSizeStr(int imageSize) {
        String imageSizeString = "480";
        if (imageSize == IMAGE_SIZE_160) {
            imageSizeString = "160";
        } else if (imageSize == IMAGE_SIZE_320) {
            imageSizeString = "320";
        } else if (imageSize == IMAGE_SIZE_480) {
            imageSizeString = "480";
        } else if (imageSize == IMAGE_SIZE_720) {
            imageSizeString = "720";
        } else if (imageSize == IMAGE_SIZE_90) {
            imageSizeString = "90";
        }
        return imageSizeString;
    }
}
