/*
 * Fills placeholder tokens such as {IMEI}, {TS} or {UA} in an ad's URLs with device and ad values.
 * replaceMacros works only on the first AdInfo: it rewrites the target URL and rebuilds each
 * non-empty tracking list (show, click, video end, HTML close) by passing every entry through
 * replaceMacrosInUrl. That method takes the ad ID as the {CPID} value and the originality ID as
 * the {CRID} value. The private helpers supply the advertising ID, Android ID, user agent and WLAN
 * MAC address.
 */
package com.valretix.adutil.utils;

import com.valretix.common.utils.LocalStorage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 替换宏值
 */
public class MacroReplacer {

    private static final String TAG = "ValretixAds_MacroReplace";

    private static final String MACRO_IP = "{IP}";
    private static final String MACRO_AAID = "{AAID}";
    private static final String MACRO_ANDROID_ID = "{AndroidID}";
    private static final String MACRO_IMEI = "{IMEI}";
    private static final String MACRO_CID = "{CID}";
    private static final String MACRO_CPID = "{CPID}";
    private static final String MACRO_CRID = "{CRID}";
    private static final String MACRO_MAC = "{MAC}";
    private static final String MACRO_MAC1 = "{MAC1}";
    private static final String MACRO_OS = "{OS}";
    private static final String MACRO_TS = "{TS}";
    private static final String MACRO_UA = "{UA}";

    public static void replaceMacros(Context context, AdData adData) {
        // Returns unchanged when adData is null or the first target URL is empty. get(0) requires
        // at least one AdInfo.
        if (adData == null || TextUtils.isEmpty(adData.getAdInfos().get(0).getBasicInfo().getTargetUrl())) {
            return;
        }

        // The target URL is overwritten on the AdData, so a second call finds no tokens left and
        // values such as {TS} keep the first call's time.
        String extLinkUrl = replaceMacrosInUrl(context, adData.getAdInfos().get(0).getBasicInfo().getTargetUrl(), adData.getAdInfos().get(0).getBasicInfo().getAdId(), adData.getAdInfos().get(0).getBasicInfo().getOriginalityId());
        adData.getAdInfos().get(0).getBasicInfo().setTargetUrl(extLinkUrl);

        if (adData.getAdInfos().get(0).getEventTraking().getShowUrls() != null
                && !adData.getAdInfos().get(0).getEventTraking().getShowUrls().isEmpty()) {
            // Entries are rebuilt in order, and an empty or null entry becomes "" instead of being
            // dropped, so list positions are kept.
            List<String> replaceUrls = new ArrayList<>();
            for (String url : adData.getAdInfos().get(0).getEventTraking().getShowUrls()) {
                replaceUrls.add(replaceMacrosInUrl(context, url, adData.getAdInfos().get(0).getBasicInfo().getAdId(), adData.getAdInfos().get(0).getBasicInfo().getOriginalityId()));
            }
            adData.getAdInfos().get(0).getEventTraking().getShowUrls().clear();
            adData.getAdInfos().get(0).getEventTraking().setShowUrls(replaceUrls);
        }

        if (adData.getAdInfos().get(0).getEventTraking().getClickUrls() != null
                && !adData.getAdInfos().get(0).getEventTraking().getClickUrls().isEmpty()) {
            List<String> replaceUrls = new ArrayList<>();
            for (String url : adData.getAdInfos().get(0).getEventTraking().getClickUrls()) {
                replaceUrls.add(replaceMacrosInUrl(context, url, adData.getAdInfos().get(0).getBasicInfo().getAdId(), adData.getAdInfos().get(0).getBasicInfo().getOriginalityId()));
            }
            adData.getAdInfos().get(0).getEventTraking().getClickUrls().clear();
            adData.getAdInfos().get(0).getEventTraking().setClickUrls(replaceUrls);
        }

        if (adData.getAdInfos().get(0).getEventTraking().getVideoEndUrls() != null
                && !adData.getAdInfos().get(0).getEventTraking().getVideoEndUrls().isEmpty()) {
            List<String> replaceUrls = new ArrayList<>();
            for (String url : adData.getAdInfos().get(0).getEventTraking().getVideoEndUrls()) {
                replaceUrls.add(replaceMacrosInUrl(context, url, adData.getAdInfos().get(0).getBasicInfo().getAdId(), adData.getAdInfos().get(0).getBasicInfo().getOriginalityId()));
            }
            adData.getAdInfos().get(0).getEventTraking().getVideoEndUrls().clear();
            adData.getAdInfos().get(0).getEventTraking().setVideoEndUrls(replaceUrls);
        }

        if (adData.getAdInfos().get(0).getEventTraking().getHtmlCloseUrls() != null
                && !adData.getAdInfos().get(0).getEventTraking().getHtmlCloseUrls().isEmpty()) {
            List<String> replaceUrls = new ArrayList<>();
            for (String url : adData.getAdInfos().get(0).getEventTraking().getHtmlCloseUrls()) {
                replaceUrls.add(replaceMacrosInUrl(context, url, adData.getAdInfos().get(0).getBasicInfo().getAdId(), adData.getAdInfos().get(0).getBasicInfo().getOriginalityId()));
            }
            adData.getAdInfos().get(0).getEventTraking().getHtmlCloseUrls().clear();
            adData.getAdInfos().get(0).getEventTraking().setHtmlCloseUrls(replaceUrls);
        }

    }

    /**
     * 对链接地址的参数进行编码，可能有的包含如：=或者&会导致参数解析错误
     */
    @SuppressLint("LongLogTag")
    private static String encodeUrlQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Splits on every '?' and joins the pieces after the first with no '?' between them, then
        // encodes that remainder. "a?x=1&y=2" becomes "a?x%3D1%26y%3D2", and "a?b?c" becomes
        // "a?bc". A lone trailing '?' yields one piece, so the URL comes back as is.
        String[] params = url.split("\\?");
        if (params.length > 1) {
            StringBuilder sBuilder = new StringBuilder();
            for (int i = 1; i < params.length; i++) {
                sBuilder.append(params[i]);
            }
            try {
                String code = URLEncoder.encode(sBuilder.toString(), "UTF-8");
                StringBuilder builder = new StringBuilder();
                builder.append(params[0]);
                builder.append("?");
                builder.append(code);
                Logger.debug(TAG, "encoder-->" + builder.toString());
                return builder.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return url;
            }
        }
        return url;
    }

    private static String replaceMacrosInUrl(Context context, String url, String cpid, String crid) {
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Each value source runs only when its token is present, so a URL without {AAID} skips the
        // advertising ID lookup. Every occurrence of a token is replaced.
        if (url.contains(MACRO_AAID)) {
            url = url.replace(MACRO_AAID, getAdvertisingId(context));
        }
        if (url.contains(MACRO_ANDROID_ID)) {
            url = url.replace(MACRO_ANDROID_ID, getAndroidId(context));
        }
        if (url.contains(MACRO_CID)) {
            url = url.replace(MACRO_CID, getChannelId(context));
        }
        if (url.contains(MACRO_CPID)) {
            // cpid and crid are inserted as given, with no URL encoding; only {UA} is encoded.
            url = url.replace(MACRO_CPID, cpid);
        }
        if (url.contains(MACRO_CRID)) {
            url = url.replace(MACRO_CRID, crid);
        }
        if (url.contains(MACRO_IMEI)) {
            url = url.replace(MACRO_IMEI, AndroidUtils.getImei(context));
        }
        if (url.contains(MACRO_MAC)) {
            // {MAC} gets the address without colons, so "A1:B2:C3:D4:E5:F6" becomes
            // "A1B2C3D4E5F6", while {MAC1} keeps them. "{MAC}" is not a substring of "{MAC1}", so
            // one replacement never touches the other.
            url = url.replace(MACRO_MAC, getWlanMacAddress().replace(":", ""));
        }
        if (url.contains(MACRO_MAC1)) {
            url = url.replace(MACRO_MAC1, getWlanMacAddress());
        }
        if (url.contains(MACRO_OS)) {
            url = url.replace(MACRO_OS, String.valueOf(0));//0：Android
        }
        if (url.contains(MACRO_TS)) {
            // Milliseconds since the epoch, read separately for each URL, so URLs from one AdData
            // can carry slightly different values.
            url = url.replace(MACRO_TS, String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains(MACRO_UA)) {
            // Uri.encode escapes the spaces, slashes and parentheses a user agent contains, so it
            // sits in the URL as one value.
            url = url.replace(MACRO_UA, Uri.encode(getUserAgent(context)));
        }
        return url;

    }

    /**
     * 获取渠道号
     */
    public static String getChannelId(Context context) {
        // Unlike AppUtils.getChannelId, this reads only the stored value and returns "" when none
        // is stored, with no manifest lookup or default.
        String channelId = LocalStorage.getString("channel_id");
        if (TextUtils.isEmpty(channelId)) {
            return "";
        }
        return channelId;
    }

    /**
     * 获取google的广告标识ID
     */
    private static String getAdvertisingId(Context context) {
        try {
            // Loaded by reflection so the class works without Google Play services. A missing
            // class, or a call made on the main thread, where getAdvertisingIdInfo throws, ends in
            // the catch and returns "".
            Class<?> adClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Class<?> adClientInfoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            if (adClientClass != null && adClientInfoClass != null) {
                Object info = adClientClass.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                return (String) adClientInfoClass.getMethod("getId").invoke(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getUserAgent(Context context) {
        String userAgent = "";
        // From API 17 the default user agent is read without creating a WebView. Older levels
        // build a WebView from the given context just to read its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            userAgent = new WebView(context).getSettings().getUserAgentString();
        }
        return userAgent;
    }

    /**
     * 获取MAC地址:11:22:44:55:66
     */
    private static String getWlanMacAddress() {
        try {
            // Only the interface named wlan0, in any case, is used. With none found, or on an
            // exception, the fixed "02:00:00:00:00:00" is returned, and a wlan0 without a hardware
            // address gives "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus ':', and the final ':' is then
                // removed. %02X on a negative Byte prints only its low 8 bits, so 0xAB gives "AB",
                // not a sign-extended value.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取AndroidId
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
