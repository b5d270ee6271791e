/*
 * Contract that an ad backend implements so the app can drive it. Activity lifecycle and
 * permission results are forwarded through the on* hooks. init and the two setters configure the
 * backend. isReady and isReadyFor answer readiness queries, and prepareAd and showAd load and
 * present ads. KwaiAdImpl is the implementation in this code.
 */
package com.kwai.chat.components.myads.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface AdManager {
    void onCreate(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onPermissionChecked(Activity activity, int requestCode, boolean granted);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void init(Context context, String appId, String name, boolean isDebug);
    void setAdListener(AdListener adListener);
    void setPreloadPlacements(List<String> adCodes);

    boolean isReady();
    boolean isReadyFor(int adCode);

    boolean showAd(Activity activity, String placementID, int rewardNum);
    boolean prepareAd(String s, int i);

    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onStop(Activity activity);
}
