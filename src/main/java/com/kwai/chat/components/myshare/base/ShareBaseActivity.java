/*
 * Base activity that reads a share request from the intent that started it and passes it to a
 * subclass. onCreate hides the title bar and copies the platform code, app id and app name into
 * fields. It then calls onPrepare before onShare, so a subclass can build its SDK client from
 * appId before any share begins.
 */
package com.kwai.chat.components.myshare.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.kwai.chat.components.myshare.base.data.ShareInfo;

/**
 * 封装各个平台的分享流程
 */
public abstract class ShareBaseActivity extends Activity {

    /**
     * Intent extra keys. The launch methods in subclasses write the extras under these keys, and
     * onCreate reads them back under the same keys.
     */
    protected static final String shareInfoExtra = "share_info";
    protected static final String appIdExtra = "app_id";
    protected static final String appNameExtra = "app_name";
    protected static String platformTypeExtra = "platform_type";

    protected String appId;
    protected String appName;
    protected int platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // With no intent, neither hook runs and every field keeps its default.
        if (intent == null) return;

        ShareInfo info = (ShareInfo) intent.getSerializableExtra(shareInfoExtra);
        // Defaults to 0 when the extra is absent. Subclasses treat 0 as no known platform.
        platform = intent.getIntExtra(platformTypeExtra, 0);
        appId = intent.getStringExtra(appIdExtra);
        appName = intent.getStringExtra(appNameExtra);
        onPrepare(savedInstanceState);

        // A missing payload still runs onPrepare but skips onShare.
        if (info != null) {
            onShare(info);
        }
    }

    /**
     * 处理初始化等工作
     */
    protected abstract void onPrepare(Bundle savedInstanceState);

    /**
     * 处理分享信息
     */
    protected abstract void onShare(ShareInfo shareInfo);

}
