/*
 * Turns "ks" scheme resource URLs into fetchable URLs using per-type rules read from a JSON
 * config, and appends lookup details after a separator so later readers can recover them. parse
 * builds a primary rule map and a backup rule map and then swaps both in. resolveUrl expands the
 * primary rule for the URL's type, falling back to the default type. resolveBackupUrl instead
 * picks the first backup rule that has not already failed. Each result is the expanded template,
 * an optional size suffix, the separator and a JSON object; the static getters split on the
 * separator to read the cache key, verify flag, original URL and mode back.
 */
package com.kwai.sogame.combus.config.client;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SafeParser;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 资源Url配置
 */
public class ResourceUrlConfig extends ClientConfigItem {

    /**
     * Mode values pick the pixel size that getSizeParam puts into a rule's scale suffix; mode 0
     * leaves the suffix off entirely.
     */
    public static final byte MODE_DEFAULT = 0;
    public static final byte MODE_SMALL = 1;
    public static final byte MODE_MEDIUM = 2;
    public static final byte MODE_LARGE = 3;
    public static final byte MODE_HUGE = 4;

    public static final byte MODE_THUMB = 5;

    /**
     * Divides the fetchable URL from the trailing JSON extras, and every static getter splits on
     * it, so a rule's url or scale must not contain it.
     */
    private static final String PROPERTY_KEY_SEPARATOR = "_property_key_";

    /**
     * Primary rule per type; after parse, or after resolveUrl's lazy setup, it always holds an
     * entry for the default type.
     */
    private ConcurrentMap<Integer, ResourceRule> rulesByType;

    /**
     * Backup rules per type, kept in config order; the default type never gets an entry here.
     */
    private ConcurrentMap<Integer, ArrayList<ResourceRule>> backupRulesByType;

    protected static String getConfigName() {
        return "resource";
    }

    /**
     * Used after a load failure. It returns url unchanged when the scheme is not "ks" or no backup
     * rules exist at all. It returns "" when this type has no backups or every backup matches
     * failedUrl, so "" means no further fallback remains.
     */
    protected String resolveBackupUrl(String url, int mode, String failedUrl) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (backupRulesByType == null || backupRulesByType.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!"ks".equals(uri.getScheme())) {
            return url;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        int type = SafeParser.parseIntOrDefault(path.substring(1, path.length()), -1000);
        ArrayList<ResourceRule> byType = backupRulesByType.get(type);
        if (byType == null || byType.isEmpty()) {
            return "";
        }
        String scheme = "";
        ResourceRule resultRule = null;
        // Rules are tried in config order, and one is skipped when failedUrl starts with its
        // expanded base, so passing the URL that failed on the first backup yields the second.
        for (ResourceRule rule : byType) {
            scheme = rule.url.replace("{RESOURCE_ID}", TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost());
            // 本次返回的url和上次失败的url一致，那么选择下一个
            if (failedUrl != null && failedUrl.startsWith(scheme)) {
                scheme = "";
            } else {
                resultRule = rule;
                break;
            }
        }
        if (resultRule == null) {
            return "";
        }
        // Mode 0 adds no scale suffix and uses the bare host as the cache key.
        if (mode == 0) {
            return scheme + PROPERTY_KEY_SEPARATOR +
                buildExtra(resultRule.needVerify, uri.getHost(), url, mode);
        }

        // Sized results key the cache on host plus size, e.g. "abc_160", so each size of a
        // resource is cached apart.
        String size = getSizeParam(mode);
        return scheme +
            resultRule.scale.replace("{w}", size).replace("{h}", size) + PROPERTY_KEY_SEPARATOR +
            buildExtra(resultRule.needVerify, uri.getHost() + "_" + size, url, mode);
    }

    protected String resolveUrl(String url, int mode) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (!"ks".equals(uri.getScheme())) {
            return url;
        }

        // Covers a call made before any config was parsed. Both this branch and parse put
        // the default rule in, so the fallback below finds it.
        if (rulesByType == null) {
            rulesByType = new ConcurrentHashMap<>();
            rulesByType.put(getDefaultRuleType(), createDefaultRule());
        }

        int defaultRuleType = getDefaultRuleType();

        int type;
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            // A path of just "/" or a non-numeric one falls back to -1000, which then misses the
            // map unless a rule has that type.
            type = SafeParser.parseIntOrDefault(path.substring(1, path.length()), -1000);
        } else {
            // A URL with no path uses the default rule directly.
            type = defaultRuleType;
        }

        ResourceRule rule = rulesByType.get(type);
        if (rule == null) {
            // The default rule is always in the map at this point, so rule is never null here.
            rule = rulesByType.get(defaultRuleType);
        }

        String id = "";
        if (!TextUtils.isEmpty(uri.getHost())) {
            id = uri.getHost();
        }

        String urlResult = rule.url.replace("{RESOURCE_ID}", id);
        if (mode == 0) {
            return urlResult + PROPERTY_KEY_SEPARATOR + buildExtra(rule.needVerify, uri.getHost(), url, mode);
        }

        String size = getSizeParam(mode);
        return urlResult +
            rule.scale.replace("{w}", size).replace("{h}", size) + PROPERTY_KEY_SEPARATOR +
            buildExtra(rule.needVerify, uri.getHost() + "_" + size, url, mode);
    }

    @Override
    protected void parse(String result) {
        if (Logger.isEnabled()) {
            Logger.info("parse resource config: " + result);
        }
        // Built aside and published after parsing. If the JSON fails partway, the rules read so far
        // are kept and the default is added below.
        ConcurrentMap<Integer, ResourceRule> newRules = new ConcurrentHashMap<>();
        ConcurrentMap<Integer, ArrayList<ResourceRule>> newBackupRules = new ConcurrentHashMap<>();
        try {
            JSONObject json = new JSONObject(result);
            // Later entries for the same type replace earlier ones, so a "rules" entry can
            // override "defaultRule".
            this.version = json.optInt("version");
            JSONObject defaultRuleJson = json.optJSONObject("defaultRule");
            if (defaultRuleJson != null) {
                ResourceRule defaultRule = new ResourceRule(defaultRuleJson);
                newRules.put(defaultRule.type, defaultRule);
            }
            JSONArray rulesJson = json.optJSONArray("rules");
            if (rulesJson != null) {
                for (int i = 0; i < rulesJson.length(); i++) {
                    // ResourceRule throws if any of its four fields is missing, which ends
                    // parsing; only the rules read before that point are kept.
                    ResourceRule rule = new ResourceRule(rulesJson.getJSONObject(i));
                    newRules.put(rule.type, rule);
                }
            }

            // backup rule
            JSONObject backUpRulesJson = json.optJSONObject("backupRules");
            if (backUpRulesJson != null) {
                // Backups are read only for types that already have a primary rule, and keys in
                // "backupRules" are those types as decimal strings.
                for (Integer type : newRules.keySet()) {
                    if (type != getDefaultRuleType()) {
                        JSONArray jsonValue = backUpRulesJson.optJSONArray(String.valueOf(type));
                        if (jsonValue != null && jsonValue.length() > 0) {
                            ArrayList<ResourceRule> list = new ArrayList<>(jsonValue.length());
                            for (int i = 0; i < jsonValue.length(); i++) {
                                ResourceRule rule = new ResourceRule(jsonValue.getJSONObject(i));
                                list.add(rule);
                            }
                            newBackupRules.put(type, list);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }

        // Guarantees resolveUrl's fallback lookup, whether the config had no default rule or the
        // JSON failed to parse.
        if (!newRules.containsKey(getDefaultRuleType())) {
            ResourceRule defaultRule = createDefaultRule();
            newRules.put(defaultRule.type, defaultRule);
        }
        // The maps are replaced whole rather than changed in place.
        rulesByType = newRules;
        backupRulesByType = newBackupRules;
    }

    private static String getSizeParam(int mode) {
        // MODE_DEFAULT or any unknown mode gives 480.
        String size = "480";
        if (mode == MODE_SMALL) {
            size = "160";
        } else if (mode == MODE_MEDIUM) {
            size = "320";
        } else if (mode == MODE_LARGE) {
            size = "480";
        } else if (mode == MODE_HUGE) {
            size = "720";
        } else if (mode == MODE_THUMB) {
            size = "90";
        }
        return size;
    }

    /**
     * url holds a {RESOURCE_ID} placeholder, scale holds {w} and {h} placeholders, and needVerify
     * is copied into each result's extras.
     */
    private static class ResourceRule {
        private int type;
        private String url;
        private String scale;
        private boolean needVerify;

        private ResourceRule() {
        }

        private ResourceRule(JSONObject json) throws JSONException {
            this.type = json.getInt("type");
            this.url = json.getString("url");
            this.scale = json.getString("scale");
            this.needVerify = json.getBoolean("needVerify");
        }
    }

    /**
     * The static entry points each route through the common config held by ClientConfigManager.
     */
    public static String getUrl(String url) {
        return ClientConfigManager.getInstance().getCommonConfig().resolveUrl(url, MODE_DEFAULT);
    }

    public static String getUrlWithType(String url, int mode) {
        return ClientConfigManager.getInstance().getCommonConfig().resolveUrl(url, mode);
    }

    public static String getUrlWithKey(String url, String failedUrl) {
        return ClientConfigManager.getInstance().getCommonConfig().resolveBackupUrl(url, MODE_DEFAULT, failedUrl);
    }

    public static String getUrlWithTypeAndKey(String url, int mode, String failedUrl) {
        return ClientConfigManager.getInstance().getCommonConfig().resolveBackupUrl(url, mode, failedUrl);
    }

    /**
     * Returns the whole input when it has no extras or their JSON lacks a cacheKey.
     */
    public static String getCacheKey(String url) {
        String[] array = url.split(PROPERTY_KEY_SEPARATOR);
        if (array.length == 1) {
            return url;
        } else {
            String cacheKey = parseCacheKey(array[1]);
            if (TextUtils.isEmpty(cacheKey)) {
                // JSON解释失败
                return url;
            }
            return cacheKey;
        }
    }

    /**
     * Input without extras counts as not needing verification.
     */
    public static boolean isNeedVerify(String url) {
        String[] array = url.split(PROPERTY_KEY_SEPARATOR);
        if (array.length == 1) {
            return false;
        } else {
            return parseNeedVerify(array[1]);
        }
    }

    /**
     * Returns null when the input has no extras or the original URL cannot be read.
     */
    public static String getOriginUrl(String url) {
        String[] array = url.split(PROPERTY_KEY_SEPARATOR);
        if (array.length == 1) {
            return null;
        } else {
            return parseOriginUrl(array[1]);
        }
    }

    /**
     * Returns the stored mode value, e.g. 1 for MODE_SMALL, or 0 when extras are absent.
     */
    public static int getImageSize(String url) {
        String[] array = url.split(PROPERTY_KEY_SEPARATOR);
        if (array.length == 1) {
            return 0;
        } else {
            return parseImageSize(array[1]);
        }
    }

    /**
     * The part before the separator is the actual URL to fetch; input without the separator comes
     * back whole.
     */
    public static String getBaseKey(String url) {
        return url.split(PROPERTY_KEY_SEPARATOR)[0];
    }

    /**
     * imageSize records the mode number, not the pixel size. A JSONException leaves whatever was
     * put so far.
     */
    private static String buildExtra(boolean needVerify, String cacheKey, String originUrl,
                                     int mode) {
        JSONObject json = new JSONObject();
        try {
            json.put("needVerify", needVerify);
            json.put("cacheKey", cacheKey);
            json.put("originUrl", originUrl);
            json.put("imageSize", mode);
        } catch (JSONException ignore) {
        }

        return json.toString();
    }

    /**
     * This and the three readers below return null, false or 0 when the JSON is malformed or the
     * key is missing.
     */
    private static String parseCacheKey(String extraJson) {
        try {
            JSONObject json = new JSONObject(extraJson);
            return json.getString("cacheKey");
        } catch (JSONException e) {
            return null;
        }
    }

    private static boolean parseNeedVerify(String extraJson) {
        try {
            JSONObject json = new JSONObject(extraJson);
            return json.getBoolean("needVerify");
        } catch (JSONException e) {
            return false;
        }
    }

    private static String parseOriginUrl(String extraJson) {
        try {
            JSONObject json = new JSONObject(extraJson);
            return json.getString("originUrl");
        } catch (JSONException e) {
            return null;
        }
    }

    private static int parseImageSize(String extraJson) {
        try {
            JSONObject json = new JSONObject(extraJson);
            return json.getInt("imageSize");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Built in code, so lookups work before any config arrives; it never asks for verification.
     */
    private static ResourceRule createDefaultRule() {
        ResourceRule defaultRule = new ResourceRule();
        defaultRule.type = getDefaultRuleType();
        defaultRule.url = "http://images.example/im/files/{RESOURCE_ID}";
        defaultRule.scale = "@0e_0o_0l_{h}h_{w}w_85q.src";
        defaultRule.needVerify = false;
        return defaultRule;
    }

    /**
     * No rule map ever holds -1 for any other purpose, since parse and resolveUrl both reserve it
     * for the default rule.
     */
    private static int getDefaultRuleType() {
        return -1;
    }
}
