package com.kwai.opensdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

final class KwaiAPIImpl implements IKwaiAPI
{
    private Context context;
    
    KwaiAPIImpl(final Context context) {
        this.context = context;
    }
    
    @Override
    public final int getKwaiAppSupportAPILevel() {
        return KwaiAPIFactory.getSimCount();
    }
    
    @Override
    public final String getSdkVersion() {
        return KwaiAPIFactory.getSdkVersion();
    }
    
    @Override
    public final boolean handleResponse(final Intent intent, final IKwaiResponseHandler kwaiResponseHandler, final Activity activity) {
        if (!this.context.getPackageName().equals(activity.getCallingPackage())) {
            if (!"com.smile.gifmaker".equals(activity.getCallingPackage())) {
                SdkUtils.log("com.kwai.opensdk.KwaiAPIV2", "Package name is " + activity.getCallingPackage());
            }
            if (!KwaiAPIFactory.isMobileNetwork()) {
                SdkUtils.log("com.kwai.opensdk.KwaiAPIV2", "Signature wrong.");
                activity.finish();
                return false;
            }
        }
        Response payResponse;
        if ("kwai.login".equals(intent.getStringExtra("kwai_command"))) {
            final LoginResponse loginResponse = new LoginResponse(intent.getExtras());
            payResponse = loginResponse;
            if (loginResponse.isSuccess()) {
                KwaiAPIFactory.saveLoginResponse(loginResponse);
            }
        }
        else {
            if ("kwai.pay".equals(intent.getStringExtra("kwai_command"))) {
                payResponse = new PayResponse(intent.getExtras());
            }
            else {
                if (!"kwai.internal.pay".equals(intent.getStringExtra("kwai_command"))) {
                    activity.finish();
                    return false;
                }
                final PayCallback payCallback = KwaiAPIFactory.getPayCallback();
                if (payCallback != null) {
                    payCallback.onPayResult(new PayResponse(intent.getExtras()));
                }
                activity.finish();
                return true;
            }
        }
        kwaiResponseHandler.onResponse(payResponse);
        activity.finish();
        return true;
    }
    
    @Override
    public final boolean isKwaiAppInstalled() {
        return KwaiAPIFactory.isWifi();
    }
    
    @Override
    public final boolean isKwaiAppSupportAPI() {
        return this.getKwaiAppSupportAPILevel() > 1;
    }
    
    @Override
    public final void logoff() {
        KwaiAPIFactory.clearLogin();
    }
    
    @Override
    public final boolean sendRequest(final Activity activity, final Request request) {
        String s = null;
        if (request == null) {
            s = "Please give me your request";
        }
        else if (!KwaiAPIFactory.isMobileNetwork()) {
            s = "Please install latest kwai app";
        }
        else if (!this.isKwaiAppSupportAPI()) {
            s = "Please install latest kwai app that support kwai api";
        }
        else {
            request.setPackageName(activity.getPackageName());
            Intent intent = null;
            boolean b;
            if ("kwai.login".equals(request.getAction())) {
                LoginTracker.onLoginRequest();
                if (activity != null && !activity.isFinishing()) {
                    // Storage access is requested first on Android M and above
                    if (Build.VERSION.SDK_INT >= 23
                            && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
                        activity.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 0);
                    }
                    else {
                        SdkUtils.startDownload(activity, activity.getPackageName());
                    }
                }
                intent = new Intent("android.intent.action.VIEW", Uri.parse("kwai://authorization"));
                b = true;
            }
            else {
                b = false;
                if ("kwai.pay".equals(request.getAction())) {
                    intent = new Intent(activity, KwaiPayActivity.class);
                }
            }
            final Bundle extras = new Bundle();
            request.fillBundle(extras);
            intent.putExtras(extras);
            s = "Kwai activity not found";
            try {
                if (activity == null || activity.isFinishing()) {
                    SdkUtils.log("com.kwai.opensdk.KwaiAPIV2", "Please don't finish activity");
                    return false;
                }
                activity.startActivityForResult(intent, 0);
                if (b) {
                    activity.overridePendingTransition(activity.getResources().getIdentifier("fade_in", "anim", activity.getPackageName()), 0);
                    return true;
                }
                return true;
            }
            catch (ActivityNotFoundException ex) {}
        }
        SdkUtils.log("com.kwai.opensdk.KwaiAPIV2", s);
        return false;
    }
}
