/*
 * Hosts a full-screen ad. start packs the ad type and scene key into the intent, and onCreate
 * reads them back. The first onResume sets the ads context and asks AdsManager to show the ad. The
 * screen finishes at once if no scene info exists or showing fails; otherwise an ADV_SHOW_REQUEST
 * statistic is reported. Each lifecycle, result and permission callback is forwarded to
 * AdsManager, and an AdsSceneParams event closes the screen with a fade.
 */
package com.kwai.sogame.combus.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;
import com.kwai.sogame.combus.ui.base.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdsShowActivity extends BaseActivity {

    /**
     * Does nothing for a null context. A non-Activity context, such as the application context,
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity, and CLEAR_TOP is added in that case too.
     */
    public static void start(Context context, String adGameId, int adsType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AdsShowActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("type", adsType);
        intent.putExtra("scene_key", adGameId);
        context.startActivity(intent);
    }

    private int adsType;
    /**
     * Overwritten in onCreate by the intent extra, which is null if the extra is absent.
     */
    private String sceneKey = "";

    /**
     * Keeps the ad from being shown again when the activity resumes after another screen was on
     * top.
     */
    private boolean mFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fades this screen in with no animation for the outgoing screen.
        overridePendingTransition(R.anim.fade_in, 0);
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the intent lacks the extra.
        adsType = getIntent().getIntExtra("type", 1);
        sceneKey = getIntent().getStringExtra("scene_key");

    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.getInstance().onResume(this);

        Logger.info("AdsShowActivity", "mFirstResume=" + mFirstResume);

        // the ad is shown only on the first resume
        if (mFirstResume) {

            Logger.info("AdsShowActivity", "showAd");

            // Cleared before showing, so a later resume skips this whole block.
            mFirstResume = false;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("gameId", sceneKey);
            // The context is a JSON object holding only gameId, e.g. {"gameId":"abc"} for scene
            // key abc.
            AdsManager.getInstance().setAdsContext(sceneKey, null, jsonObject.toString(), "3");
            AdsSceneInfo info = AdsManager.getInstance().getShowAdsSceneInfo(sceneKey, 1);
            // Short-circuits, so showAds is not tried when scene info is missing; either failure
            // closes the screen at once.
            if (info == null || !AdsManager.getInstance().showAds(this, sceneKey, adsType)) {
                finish();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("adv_name", AdsImplTypeEnum.getImplName(info.getAdvertiser()));
                map.put("adv_id", info.getId());
                // ad_type is written as the constant 1, not the adsType field; adv_biz matches the
                // "3" passed to setAdsContext.
                map.put("ad_type", String.valueOf(1));
                map.put("adv_biz", "3");
                map.put("extra", jsonObject.toString());
                StatisticsReporter.report("ADV_SHOW_REQUEST", map);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsManager.getInstance().onDestroy(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdsManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Delivered on the main thread; the event's content is ignored, so any AdsSceneParams posted
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsSceneParams event) {
        finish();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
