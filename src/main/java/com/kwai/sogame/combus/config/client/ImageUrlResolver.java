/*
 * Turns "ks" scheme image URIs into fetchable HTTP URLs using rules read from a JSON config. It
 * also appends metadata about each result after a "_property_key_" marker. parse builds a map from
 * rule type to rule, plus per-type lists of backup rules, makes sure a default rule exists under
 * key -1, and then swaps both maps in. buildUrl picks the rule named by the URI path, falling back
 * to the default, and substitutes the URI host and a size code. buildRuleUrl does the same from
 * the backup list, skipping any rule whose URL already prefixes the last tried URL. The static get
 * methods choose the room or the user config depending on KcardManager, and the static readers
 * split a built URL on the marker to recover its cache key, verify flag, origin URL or size.
 */
package com.kwai.sogame.combus.config.client;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.kcard.KcardManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrlResolver extends ClientConfigItem {

    /**
     * Maps rule type to rule. It is null until parse or the first buildUrl call, and once set it
     * holds an entry under getDefaultKey().
     */
    private ConcurrentMap<Integer, ImageRule> rules;
    /**
     * Maps rule type to its backup rules in the order buildRuleUrl tries them. Entries exist only
     * for non-default types that are also in rules and have a non-empty array under their decimal
     * type string in backupRules.
     */
    private ConcurrentMap<Integer, ArrayList<ImageRule>> backupRules;

    @Override
    protected void parse(String json) {
        // Rules are rebuilt aside on each parse and published at the end. A JSONException stops
        // parsing partway but keeps the rules read so far.
        ConcurrentMap<Integer, ImageRule> newRules = new ConcurrentHashMap<>();
        ConcurrentMap<Integer, ArrayList<ImageRule>> newBackupRules = new ConcurrentHashMap<>();
        try {
            JSONObject json1 = new JSONObject(json);
            // A missing version yields 0 through optInt.
            version = json1.optInt("version");
            JSONObject ruleJson = json1.optJSONObject("defaultRule");
            if (ruleJson != null) {
                ImageRule rule = new ImageRule(ruleJson);
                // The defaultRule object is keyed by its own type field; if that is not -1 it acts
                // as an ordinary rule and a default is still created below.
                newRules.put(rule.type, rule);
            }
            JSONArray rulesJson = json1.optJSONArray("rules");
            if (rulesJson != null) {
                for (int i = 0; i < rulesJson.length(); i++) {
                    ImageRule rule = new ImageRule(rulesJson.getJSONObject(i));
                    // A later entry with the same type replaces an earlier one, including the
                    // defaultRule entry.
                    newRules.put(rule.type, rule);
                }
            }

            JSONObject backupRuleJson = json1.optJSONObject("backupRules");
            if (backupRuleJson != null) {
                // Only types already collected above are looked up, so backup arrays for other
                // types are ignored.
                for (int ruleType : newRules.keySet()) {
                    if (ruleType != getDefaultKey()) {
                        JSONArray backupImageRulesJson = backupRuleJson.optJSONArray(String.valueOf(ruleType));
                        if (backupImageRulesJson != null && backupImageRulesJson.length() > 0) {
                            ArrayList<ImageRule> imageRules = new ArrayList<>(backupImageRulesJson.length());
                            for (int i = 0; i < backupImageRulesJson.length(); i++) {
                                // A backup entry missing a field throws here, and the list for
                                // this type is lost because it is only stored once complete.
                                imageRules.add(new ImageRule(backupImageRulesJson.getJSONObject(i)));
                            }
                            newBackupRules.put(ruleType, imageRules);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.exception(e);
        }
        // This runs after the catch, so even unparseable JSON leaves a usable default rule.
        if (!newRules.containsKey(getDefaultKey())) {
            ImageRule defaultRule = createDefaultRule();
            newRules.put(defaultRule.type, defaultRule);
        }
        rules = newRules;
        backupRules = newBackupRules;
    }

    /**
     * Builds a URL from a backup rule for retrying a load. The input comes back unchanged when
     * there are no backup rules at all, the scheme is not ks, or the path is empty. The result is
     * "" when the type has no backups or every backup already prefixes lastUrl.
     */
    protected String buildRuleUrl(String url, int imageSize, String lastUrl) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (backupRules == null || backupRules.isEmpty()) {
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
        int ruleType = NumberUtils.parseInt(path.substring(1, path.length()), -1000);
        ArrayList<ImageRule> rules = backupRules.get(ruleType);
        if (rules == null || rules.isEmpty()) {
            return "";
        }

        // pick the first backup rule whose url is not the prefix of the last tried url
        String backupUrl = "";
        ImageRule currentRule = null;
        // Example: with backups A then B and a lastUrl starting with A's resolved URL, A is
        // skipped and B is used. A null lastUrl always selects the first.
        for (ImageRule rule : rules) {
            currentRule = rule;
            backupUrl = currentRule.url.replace("{RESOURCE_ID}", TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost());
            if (lastUrl == null || !lastUrl.startsWith(backupUrl)) {
                break;
            } else {
                backupUrl = "";
                currentRule = null;
            }
        }

        if (currentRule == null) {
            return "";
        }
        // Size 0 adds no scale suffix and uses the host alone as cache key; otherwise the size
        // code is appended to both, so each size caches separately.
        if (imageSize == 0) {
            return backupUrl + "_property_key_" + buildPropertyJson(currentRule.needVerify, uri.getHost(), url, imageSize);
        } else {
            String size = toSizeCode(imageSize);
            return backupUrl + currentRule.scale.replace("{w}", size).replace("{h}", size) + "_property_key_"
                    + buildPropertyJson(currentRule.needVerify, uri.getHost() + "_" + size, url, imageSize);
        }
    }

    /**
     * Resolves a ks URI with the main rules. Empty input gives "" and a non-ks URL comes back
     * unchanged.
     */
    protected String buildUrl(String url, int imageSize) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"ks".equals(scheme)) {
            return url;
        }
        // Lets a call made before any parse still work with only the default rule.
        if (rules == null) {
            rules = new ConcurrentHashMap<>();
            ImageRule defaultRule = createDefaultRule();
            rules.put(getDefaultKey(), defaultRule);
        }
        ImageRule currentRule;
        int ruleType = getDefaultKey();
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            ruleType = NumberUtils.parseInt(path.substring(1, path.length()), -1000);
        }
        currentRule = rules.get(ruleType);
        // A type with no rule of its own falls back to the default rule.
        if (currentRule == null) {
            currentRule = rules.get(getDefaultKey());
        }

        String host = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost();

        String realUrl = currentRule.url.replace("{RESOURCE_ID}", host);
        if (imageSize == 0) {
            return realUrl + "_property_key_" + buildPropertyJson(currentRule.needVerify, uri.getHost(), url, imageSize);
        } else {
            String size = toSizeCode(imageSize);
            return realUrl + currentRule.scale.replace("{w}", size).replace("{h}", size) + "_property_key_"
                    + buildPropertyJson(currentRule.needVerify, uri.getHost() + "_" + size, url, imageSize);
        }
    }

    /**
     * Uses the room config while KcardManager reports active and the user config otherwise; size 0
     * means no scale suffix.
     */
    public static String getUrl(String ksUrl) {
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getRoomConfig().buildUrl(ksUrl, 0);
        } else {
            return ClientConfigManager.getInstance().getUserConfig().buildUrl(ksUrl, 0);
        }
    }

    public static String getUrlWithSize(String ksUrl, int imageSize) {
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getRoomConfig().buildUrl(ksUrl, imageSize);
        } else {
            return ClientConfigManager.getInstance().getUserConfig().buildUrl(ksUrl, imageSize);
        }
    }

    /**
     * Makes the same config choice as getUrl but resolves through the backup rules, given the URL
     * that was last tried.
     */
    public static String getUrlWithSizeAndPrefix(String ksUrl, int imageSize, String lastUrl) {
        if (KcardManager.getInstance().isActive()) {
            return ClientConfigManager.getInstance().getRoomConfig().buildRuleUrl(ksUrl, imageSize, lastUrl);
        } else {
            return ClientConfigManager.getInstance().getUserConfig().buildRuleUrl(ksUrl, imageSize, lastUrl);
        }
    }

    public static String getCacheKey(String ksUrl) {
        // When nothing follows the marker, split drops the trailing empty piece and the input is
        // returned whole.
        String[] sps = ksUrl.split("_property_key_");
        if (sps.length == 1) {
            return ksUrl;
        } else {
            String cacheKey = parseCacheKey(sps[1]);
            // Falls back to the whole string when the JSON is invalid or has no cacheKey.
            return TextUtils.isEmpty(cacheKey) ? ksUrl : cacheKey;
        }
    }

    public static boolean isNeedVerify(String ksUrl) {
        String[] sps = ksUrl.split("_property_key_");
        if (sps.length == 1) {
            return false;
        } else {
            // Invalid JSON or a missing needVerify gives false.
            return parseNeedVerify(sps[1]);
        }
    }

    /**
     * Returns null when there is no marker or the JSON lacks originUrl.
     */
    public static String getOriginUrl(String ksUrl) {
        String[] sps = ksUrl.split("_property_key_");
        if (sps.length == 1) {
            return null;
        } else {
            return parseOriginUrl(sps[1]);
        }
    }

    public static int getImageSize(String ksUrl) {
        String[] sps = ksUrl.split("_property_key_");
        if (sps.length == 1) {
            return 0;
        } else {
            return parseImageSize(sps[1]);
        }
    }

    /**
     * Returns the text before the first marker; input without a marker comes back whole.
     */
    public static String stripPropertyKey(String ksUrl) {
        String[] sps = ksUrl.split("_property_key_");
        return sps[0];
    }

    /**
     * Serializes the four properties placed after the marker; a JSONException is swallowed and
     * whatever was put so far is returned.
     */
    private static String buildPropertyJson(boolean needVerify, String cacheKey, String originUrl, int imageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("needVerify", needVerify);
            json.put("cacheKey", cacheKey);
            json.put("originUrl", originUrl);
            json.put("imageSize", imageSize);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    private static String parseCacheKey(String propertyJson) {
        try {
            JSONObject json = new JSONObject(propertyJson);
            return json.getString("cacheKey");
        } catch (JSONException e) {
            return null;
        }
    }

    private static boolean parseNeedVerify(String propertyJson) {
        try {
            JSONObject json = new JSONObject(propertyJson);
            return json.getBoolean("needVerify");
        } catch (JSONException e) {
            return false;
        }
    }

    private static String parseOriginUrl(String propertyJson) {
        try {
            JSONObject json = new JSONObject(propertyJson);
            return json.getString("originUrl");
        } catch (JSONException e) {
            return null;
        }
    }

    private static int parseImageSize(String propertyJson) {
        try {
            JSONObject json = new JSONObject(propertyJson);
            return json.getInt("imageSize");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Fallback stored under getDefaultKey(), with a URL template holding {RESOURCE_ID}, a scale
     * template using {h} and {w}, and no verification.
     */
    private ImageRule createDefaultRule() {
        ImageRule rule = new ImageRule();
        rule.type = getDefaultKey();
        rule.url = "http://images.cdn.example/im/files/{RESOURCE_ID}";
        rule.scale = "@0e_0o_0l_{h}h_{w}w_85q.src";
        rule.needVerify = false;
        return rule;
    }

    /**
     * Maps codes 1 to 5 to 160, 320, 480, 720 and 90; any other value gives 480, the same as code
     * 3.
     */
    private static String toSizeCode(int imageSize) {
        String size = "480";
        if (imageSize == 1) {
            size = "160";
        } else if (imageSize == 2) {
            size = "320";
        } else if (imageSize == 3) {
            size = "480";
        } else if (imageSize == 4) {
            size = "720";
        } else if (imageSize == 5) {
            size = "90";
        }
        return size;
    }

    /**
     * One rule: url holds a {RESOURCE_ID} placeholder and scale holds {w} and {h} placeholders.
     */
    private static class ImageRule {
        private int type;
        private String url;
        private String scale;
        private boolean needVerify;

        private ImageRule() {
        }

        /**
         * All four keys are required, and a missing or mistyped one throws JSONException.
         */
        private ImageRule(JSONObject json) throws JSONException {
            type = json.getInt("type");
            url = json.getString("url");
            scale = json.getString("scale");
            needVerify = json.getBoolean("needVerify");
        }
    }

    protected static String getResourceType() {
        return "resource";
    }

    protected static String getKcardResourceType() {
        return "resource-kcard";
    }

    /**
     * Key of the default rule; parse never stores backup rules under it.
     */
    @Override
    protected int getDefaultKey() {
        return -1;
    }
}
