/*
 * Base activity for platform share and login proxies: onCreate reads the intent extras, runs the
 * subclass init, then runs login when login_op is true, or otherwise share when a share_info is
 * present. Subclasses supply init, login and share, and read platformType, appId and appName after
 * the base has set them.
 */
package com.kwai.chat.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.kwai.chat.share.data.ShareInfo;

public abstract class ShareBaseActivity extends Activity {

    protected static String platformTypeExtra = "platform_type";

    protected int platformType;
    protected String appId;
    public String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // get param
        Intent intent = getIntent();
        // With no intent the method stops before init, so none of the three hooks run.
        if (intent == null) {
            return;
        }

        // 是否是登陆的操作
        boolean doLogin = intent.getBooleanExtra("login_op", false);
        // 要分享的内容
        ShareInfo shareInfo = (ShareInfo) intent.getSerializableExtra("share_info");
        // Defaults to 0 when the extra is missing, which a subclass must treat as no platform.
        platformType = intent.getIntExtra(platformTypeExtra, 0);
        appId = intent.getStringExtra("app_id");
        appName = intent.getStringExtra("app_name");

        // do init preparations
        init(savedInstanceState);

        // do login
        if (doLogin) {
            login();
        } else if (shareInfo != null) {
            // do share
            share(shareInfo);
        }

    }


    /**
     * 做登陆操作
     */
    protected abstract void login();

    /**
     * 在分享或者登录之前做一些初始化操作，由子类来统一执行
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 分享到对应平台
     */
    protected abstract void share(ShareInfo shareInfo);


}
