/*
 * Holds the profile QR code URL taken from the remote config entry "qrCodeConfig". loadConfig runs
 * at most one load at a time on a worker thread. It applies the locally cached config first, then
 * asks the server using the cached version; only an update from the server is applied and cached.
 * parseConfig reads "profile_qrcode", and buildSchemeUrl adds the user's id inside its "sch"
 * parameter. The fields are volatile because the worker writes them while other threads, such as
 * QrcodeGenerator's, read them.
 */
package com.kwai.sogame.combus.relation.capture;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeConfigManager {

    /**
     * A double-checked locking singleton; volatile makes the constructed instance visible to other
     * threads.
     */
    private static volatile QrcodeConfigManager instance;

    private volatile boolean loading = false;
    private volatile String configVersion = "";
    private volatile String profileQrcodeUrl = "";

    private QrcodeConfigManager() {
    }

    public static QrcodeConfigManager getInstance() {
        if (instance == null) {
            synchronized (QrcodeConfigManager.class) {
                if (instance == null) {
                    instance = new QrcodeConfigManager();
                }
            }
        }
        return instance;
    }

    public void loadConfig() {
        // The check-and-set happens under a lock so that two concurrent calls cannot both start a
        // load; loading is cleared at the end of the task.
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
        }
        ThreadPools.executeLong(() -> {
            String localJson = AppConfigStore.getString("qrCodeConfig", "");
            if (!TextUtils.isEmpty(localJson)) {
                AppConfigResult localResult = GsonUtils.fromJson(localJson, AppConfigResult.class);
                if (localResult != null) {
                    // The cached version is later sent to the server so it can report whether
                    // anything changed.
                    configVersion = localResult.getVersion();
                    parseConfig(localResult.getContent());
                }
            }
            PbResult<AppConfigResult> serverResult = AppConfigBiz.fetchAppConfig("qrCodeConfig", configVersion);
            if (serverResult != null && serverResult.isSuccess() && serverResult.getData() != null
                    && serverResult.getData().getUpdated()) {
                configVersion = serverResult.getData().getVersion();
                parseConfig(serverResult.getData().getContent());
                // The whole result is stored, version included, so the next load starts from it.
                AppConfigStore.putString("qrCodeConfig", GsonUtils.toJson(serverResult.getData()));
            }
            loading = false;
        });
    }

    private void parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String profileQrcode = jsonObject.optString("profile_qrcode");
            if (!TextUtils.isEmpty(profileQrcode)) {
                profileQrcodeUrl = buildSchemeUrl(profileQrcode);
            } else {
                Logger.error("QrcodeConfigManager", "profile_qrcode key not found");
            }
        } catch (JSONException e) {
            Logger.error("QrcodeConfigManager", e.getMessage());
        }
    }

    // Appends the current uid to the encoded "sch" parameter; retries with lower-case escapes if nothing was replaced.
    private String buildSchemeUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String sch = uri.getQueryParameter("sch");
            if (sch == null) {
                // Without an sch parameter the URL is used unchanged.
                return url;
            }
            String newScheme = sch + "&uid=" + AccountHelper.getUserId();
            String encodedSch = Uri.encode(sch);
            String encodedNewSch = lowerCaseEscapes(Uri.encode(newScheme));
            // The sch value is swapped in its encoded form, e.g. sch "a=b" with uid 7 turns
            // "a%3Db" into "a%3db%26uid%3d7".
            String newUrl = url.replace(encodedSch, encodedNewSch);
            if (TextUtils.equals(newUrl, url)) {
                newUrl = url.replace(lowerCaseEscapes(encodedSch), encodedNewSch);
            }
            return newUrl;
        }
        return "";
    }

    private static String lowerCaseEscapes(String s) {
        StringBuilder sb = new StringBuilder(s);
        // The loop stops two characters before the end so that i+1 and i+2 stay in range; a '%' in
        // either of the last two positions is left as is.
        for (int i = 0; i + 2 < sb.length(); i++) {
            if (sb.charAt(i) == '%') {
                sb.setCharAt(i + 1, Character.toLowerCase(sb.charAt(i + 1)));
                sb.setCharAt(i + 2, Character.toLowerCase(sb.charAt(i + 2)));
            }
        }
        return sb.toString();
    }

    public String getProfileQrcodeUrl() {
        return profileQrcodeUrl;
    }
}
