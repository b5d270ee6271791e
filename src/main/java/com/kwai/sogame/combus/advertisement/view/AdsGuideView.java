/*
 * A clickable guide banner with an endlessly looping Lottie background. Tapping it asks AdsManager
 * to show the ad for the set scene, then reports an ADV_SHOW_REQUEST statistic that adds the
 * provider name, ad id and type when scene info exists. setSceneId and setExtraInfo must run
 * before a tap, or the request uses a null scene and an empty extra.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;

import java.util.HashMap;

public class AdsGuideView extends FrameLayout implements View.OnClickListener {
    private LottieAnimationView lottieView;
    private TextView guideText;
    private String sceneId;
    /**
     * Stays an unencoded empty string until setExtraInfo runs.
     */
    private String extraInfo = "";

    public AdsGuideView(Context context) {
        super(context);
        initView(context);
    }

    public AdsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdsGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_game_result_ads_tip, this);
        lottieView = findViewById(R.id.lottie_bg);
        guideText = findViewById(R.id.tv_guide);
        // The whole view is the click target, not just the text.
        setOnClickListener(this);
        guideText.getPaint().setFakeBoldText(true);
        lottieView.setImageAssetsFolder("lottie/images");
        lottieView.setAnimation("lottie/lottie_advideo_bg.json");
        lottieView.useHardwareAcceleration();
        // Animation.INFINITE is -1, which Lottie takes as repeat forever.
        lottieView.setRepeatCount(Animation.INFINITE);
        lottieView.playAnimation();
    }

    public void setGuideText(String guideText) {
        if (this.guideText != null) {
            this.guideText.setText(guideText);
        }
    }

    /**
     * 设置广告所在场景
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any ad request or report.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        // The cast needs the view to have been inflated with an Activity context; any other
        // context throws ClassCastException.
        AdsManager.getInstance().showAds((Activity) getContext(), sceneId, 1);
        reportAdShow();
    }

    /**
     * 设置广告曝光位置
     */
    public void setExtraInfo(String extraInfo) {
        // Encoded here because the stored value goes straight into the report map.
        this.extraInfo = Base64Utils.encode(extraInfo);
    }

    /**
     * 上报广告曝光
     */
    private void reportAdShow() {
        HashMap<String, String> dataMap = new HashMap<>();
        // Uses the same sceneId and 1 that onClick passes to showAds. With no scene info,
        // only extra and adv_biz are sent.
        AdsSceneInfo sceneInfo = AdsManager.getInstance().getShowAdsSceneInfo(sceneId, 1);
        if (sceneInfo != null) {
            dataMap.put("adv_name", AdsImplTypeEnum.getImplName(sceneInfo.getAdvertiser()));
            dataMap.put("adv_id", sceneInfo.getId());
            dataMap.put("ad_Type", String.valueOf(sceneInfo.getAdType()));
        }
        dataMap.put("extra", extraInfo);
        dataMap.put("adv_biz", "0");
        StatisticsReporter.report("ADV_SHOW_REQUEST", dataMap);
    }
}
