/*
 * A tappable banner for the game result screen: it loops a Lottie background and shows guide text,
 * and each tap asks AdsManager to show an ad for the "game_result" scene, then logs an
 * ADV_ENTRY_CLICK event. The event carries the current ad vendor name, the scene id and the extra
 * data. Call setExtraData before a tap for that value to be included.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;

import java.util.HashMap;

/**
 * 游戏结算页广告横幅
 */
public class GameResultAdsGuideView extends FrameLayout implements View.OnClickListener {

    private TextView guideText;
    private LottieAnimationView loadingAnimation;

    /**
     * Starts empty, not null, so the "extra" report value is a string even if setExtraData is
     * never called.
     */
    private String extraData = "";

    public GameResultAdsGuideView(Context context) {
        super(context);
        initView(context);
    }

    public GameResultAdsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameResultAdsGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_game_result_ads_tip, this);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottie_bg);
        guideText = (TextView) findViewById(R.id.tv_guide);
        // The listener is on the whole frame, so a tap anywhere on the banner counts, not just a
        // tap on the text.
        setOnClickListener(this);
        guideText.getPaint().setFakeBoldText(true);

        loadingAnimation.setImageAssetsFolder("lottie/images");
        loadingAnimation.setAnimation("lottie/lottie_advideo_bg.json");
        loadingAnimation.cancelAnimation();
        // A repeat count of -1 loops the animation without end.
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.playAnimation();
    }

    public void setGuideText(String text) {
        if (guideText != null) {
            guideText.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        // The view must have been created with an Activity context, or this cast throws
        // ClassCastException.
        AdsManager.getInstance().showAdWithType((Activity) getContext(), AdsManager.getInstance().getAdSceneId("game_result"), 1);
        reportClick();
    }

    public void setExtraData(String extraData) {
        // Maps null to empty, so the empty default still holds.
        this.extraData = StringUtils.nullToEmpty(extraData);
    }

    private void reportClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("adv_name", AdsManager.getInstance().getCurrentAdvName());//第三方广告商名字
        params.put("adv_id", AdsManager.getInstance().getAdSceneId("game_result"));//广告平台对应id
        params.put("extra", extraData);
        Statistics.trackEvent("ADV_ENTRY_CLICK", params);
    }
}
