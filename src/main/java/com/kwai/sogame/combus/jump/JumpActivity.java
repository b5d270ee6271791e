package com.kwai.sogame.combus.jump;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.sogame.combus.ui.base.BaseActivity;

import java.util.HashMap;

/**
 * 处理uri跳转的activity
 */
public class JumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs on a fresh launch and on a re-delivered intent, so every incoming URI is forwarded to
     * the main activity.
     */
    protected void handleIntent(Intent intent) {
        // The URI may be null; the launcher still opens the main activity, and the report then
        // returns early.
        Uri uri = intent.getData();
        // Push payloads arrive as the same URI; the third-party push SDKs are not part of this
        // build, so nothing else in the intent is read.
        JumpLauncher.getInstance().start(uri, this);
        //统计
        reportFrom(uri);
        ActivityHelper.setTranslucentStatus(this);
    }

    private void reportFrom(Uri uri) {
        if (uri != null) {
            String from = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(from)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", from);
                StatisticsReporter.report("APP_LAUNCH_BY_SCHEMA", params);
            }
        }
    }
}
