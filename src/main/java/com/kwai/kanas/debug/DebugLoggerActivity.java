/*
 * Handles a deep link that, when the Kanas config enables the debug logger, parses the JSON "data"
 * query parameter into a DebugLoggerConfig and passes it to UploadManager. The activity shows
 * nothing. Its finally block returns to the app and finishes on every path, whether the config was
 * applied, rejected or an error occurred.
 */
package com.kwai.kanas.debug;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.kwai.kanas.KanasCore;
import com.kwai.kanas.upload.UploadManager;
import com.kwai.middleware.azeroth.AzerothHub;
import com.kwai.middleware.azeroth.utils.AppUtil;
import com.kwai.middleware.azeroth.utils.JsonUtils;
import com.kwai.middleware.azeroth.utils.StringUtils;

import java.util.regex.Pattern;

public class DebugLoggerActivity extends Activity {
    /**
     * find() matches this text anywhere in the URI string, so a query string after it still
     * matches.
     */
    private static final Pattern loggerUrlPattern = Pattern.compile("kwai://openloggerchannel");

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Returning here still runs the finally block, so the activity closes.
            if (!KanasCore.get().getConfig().isDebugLoggerEnabled()) {
                return;
            }
            Uri data = getIntent().getData();
            if (data != null && !StringUtils.isEmpty(data.toString()) && loggerUrlPattern.matcher(data.toString()).find()) {
                String queryParameter = data.getQueryParameter("data");
                try {
                    DebugLoggerConfig debugLoggerConfig = JsonUtils.GSON.fromJson(queryParameter, DebugLoggerConfig.class);
                    Log.d("Kanas", "DebugLoggerConfig: " + JsonUtils.GSON.toJson(debugLoggerConfig));
                    UploadManager.get().applyDebugLoggerConfig(debugLoggerConfig);
                } catch (JsonParseException e) {
                    Log.e("Kanas", "扫码链接无效配置：" + queryParameter);
                }
            }
        } catch (Exception e) {
            KanasCore.get().getConfig().getLogger().logErrors(e);
            // Any other failure is reported to the configured logger, and the intent is cleared
            // before the activity finishes.
            setIntent(null);
        } finally {
            AppUtil.returnToApp(AzerothHub.getInstance().getContext());
            finish();
        }
    }
}
