/*
 * Runs the award pick-up popup: a top-aligned dialog that back press and outside taps cannot
 * close, with a rotating light, a horizontal award list moved by a custom scroll thumb, and an
 * optional watch-an-ad offer. The caller passes awards to showAwards and may call showAdPrompt,
 * which checks that an ad is ready, stores the achievement id and starts a gift wobble. Taps go to
 * PickUpClickListener, which either notifies listener or plays an ad and calls the report methods
 * here. showExtraAwards then replaces the ad offer with merged extra awards. onStop cancels both
 * animations, and onStart restarts them.
 */
package com.kwai.sogame.subbus.glory.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;
import com.kwai.sogame.subbus.glory.adapter.GloryDialogAwardAdapter;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GloryPickUpDialog extends Dialog {

    //背景图
    private View bgView;
    //领取奖励
    private TextView pickUpText;
    //看广告提示
    private TextView adsGuideText;
    //额外获得
    private TextView extraObtainText;
    //礼物图标
    private ImageView giftIcon;
    //灯光图标
    private ImageView lightView;
    //奖励列表
    RecyclerView awardRecycler;
    private GloryDialogAwardAdapter adapter;

    /**
     * The scrollbar parts that AwardScrollListener moves; only showAwards makes them visible, once
     * more than three awards arrive.
     */
    View thumbView;
    View trackView;

    /**
     * Kept so that ads are shown against this Activity and dp values are converted with its
     * resources.
     */
    Activity activity;

    /**
     * One instance serves both the pick-up text and the ad guide text, and branches by view id.
     */
    View.OnClickListener clickListener = new PickUpClickListener(this);

    PickUpListener listener;

    /**
     * Set by showAdPrompt only when an ad is ready; reportAdShowRequest reads it, so before that
     * it is null.
     */
    private String achievementId;

    /**
     * Both animators are kept in fields so onStop can cancel them and onStart can start them
     * again.
     */
    private ObjectAnimator circleRotation;

    private ObjectAnimator giftRotation;

    public GloryPickUpDialog(@NonNull Activity context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_glory_pick_up);
        this.activity = context;

        bgView = findViewById(R.id.bg_view);
        awardRecycler = (RecyclerView) findViewById(R.id.recycler_award);
        pickUpText = (TextView) findViewById(R.id.txt_pick_up);
        adsGuideText = (TextView) findViewById(R.id.txt_ads_guide);
        extraObtainText = (TextView) findViewById(R.id.txt_award_obtain_extra);
        thumbView = findViewById(R.id.view_thumb);
        trackView = findViewById(R.id.view_track);
        lightView = (ImageView) findViewById(R.id.img_light);
        giftIcon = (ImageView) findViewById(R.id.img_icon_gift);

        pickUpText.setOnClickListener(clickListener);

        adapter = new GloryDialogAwardAdapter(context, awardRecycler);
        awardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        awardRecycler.setAdapter(adapter);

        // Runs after setContentView so the window is resized around the inflated content.
        adjustWindow();
        // Spins from 0 to 359 degrees every 2500 ms, linearly, from construction on until the
        // dialog stops; it spins again when the dialog starts.
        startLightRotation();

        // The scroll listener reads awardRecycler, thumbView and trackView, so it is added after
        // those views are found.
        awardRecycler.addOnScrollListener(new AwardScrollListener(this));

        // Neither back press nor outside taps close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void startLightRotation() {
        circleRotation = ObjectAnimator.ofFloat(lightView, "rotation", 0.0F, 359.0F);
        circleRotation.setDuration(2500);
        circleRotation.setInterpolator(new LinearInterpolator());
        circleRotation.setRepeatCount(ValueAnimator.INFINITE);
        circleRotation.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isStarted check keeps a running animator from being restarted, for example the light
        // that the constructor already started before the first show.
        if (circleRotation != null && !circleRotation.isStarted()) {
            circleRotation.start();
        }
        // The gift wobble resumes only while the gift icon is visible, so it stays off after
        // showExtraAwards hides the icon.
        if (giftRotation != null && giftIcon.getVisibility() == View.VISIBLE && !giftRotation.isStarted()) {
            giftRotation.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancel stops the animation but keeps the animator, so onStart can start it again.
        if (circleRotation != null) {
            circleRotation.cancel();
        }
        if (giftRotation != null) {
            giftRotation.cancel();
        }
    }

    private void adjustWindow() {

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With wrap-content size, the window takes the size of its content and sits at the top of
        // the screen.
        params.gravity = Gravity.TOP;

        window.setAttributes(params);
    }

    /**
     * 显示看广告提示
     */
    public void showAdPrompt(String achievementId) {
        // When no ad is ready for this scene, only the cannot-play event is reported, and the
        // layout and stored id stay unchanged.
        if (!AdsManager.getInstance().isReady("sogame_use", 1)) {
            reportAdCannotPlay(achievementId);
            return;
        }

        this.achievementId = achievementId;
        // The ad context carries the same extra JSON and adv_biz value "2" that the reports below
        // send.
        AdsManager.getInstance().setAdsContext("sogame_use", null, buildExtraJson(achievementId), "2");
        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        // The background is enlarged to 415 dp, converted to pixels for the Activity's density,
        // before the gift and the ad guide appear.
        params.height = DisplayUtils.dpToPx(activity, 415.0F);
        bgView.setLayoutParams(params);

        giftIcon.setVisibility(View.VISIBLE);
        adsGuideText.setVisibility(View.VISIBLE);
        adsGuideText.setOnClickListener(clickListener);

        //礼物旋转动画

        if (giftRotation != null) {
            giftRotation.cancel();
        }
        // The 17 values split 1200 ms into 16 steps of 75 ms: three swings to 21 and -15 degrees
        // fill the first 12 steps (900 ms), and the icon then rests at 0 for the last 300 ms of
        // each loop.
        giftRotation = ObjectAnimator.ofFloat(giftIcon, "rotation",
                0.0F, 21F, 0.0F, -15.0F, 0.0F, 21F, 0.0F, -15.0F, 0.0F, 21F, 0.0F, -15.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        giftRotation.setDuration(1200);
        giftRotation.setInterpolator(new LinearInterpolator());
        giftRotation.setRepeatCount(ValueAnimator.INFINITE);
        giftRotation.start();

        // Advertiser name, id and ad type are added only when scene info is available; reward,
        // extra and adv_biz are always sent.
        Map<String, String> reportMap = new HashMap<>();
        AdsSceneInfo sceneInfo = AdsManager.getInstance().getShowAdsSceneInfo("sogame_use", 1);
        if (sceneInfo != null) {
            reportMap.put("adv_name", AdsImplTypeEnum.getImplName(sceneInfo.getAdvertiser()));
            reportMap.put("adv_id", sceneInfo.getId());
            reportMap.put("ad_Type", String.valueOf(sceneInfo.getAdType()));
        }
        reportMap.put("reward", activity.getResources().getString(R.string.glory_read_ad));
        reportMap.put("extra", buildExtraJson(achievementId));
        reportMap.put("adv_biz", "2");
        StatisticsReporter.report("ADV_ENTRY_SHOW", reportMap);
    }

    /**
     * 展示奖励
     */
    public void showAwards(List<GloryAwardData> awards) {
        // A null list, or a null adapter, leaves the displayed awards unchanged.
        if (adapter == null || awards == null) {
            return;
        }

        adapter.setAwards(awards);

        // Example: 4 awards make the scrollbar visible, while 3 or fewer leave its visibility as
        // it was.
        if (awards.size() > 3) {
            trackView.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the ad offer with the extra-obtained label and stops the wobble, then enables extra
     * bonuses in the adapter before merging the new awards and redrawing the whole list.
     */
    public void showExtraAwards(List<GloryAwardData> awards) {

        adsGuideText.setVisibility(View.GONE);
        giftIcon.setVisibility(View.GONE);
        if (giftRotation != null) {
            giftRotation.cancel();
        }
        extraObtainText.setVisibility(View.VISIBLE);

        if (adapter != null) {
            adapter.setExtraBonusEnabled(true);
            adapter.mergeExtraAwards(awards);
            adapter.notifyDataSetChanged();
        }
    }

    public void setPickUpListener(PickUpListener listener) {
        this.listener = listener;
    }

    /**
     * Example: the id "a1" gives {"achievement_id":"a1"}; a null id gives "{}", because org.json
     * drops null values, and an exception gives an empty string.
     */
    private String buildExtraJson(String achievmentId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("achievement_id", achievmentId);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return "";
        }

        return jsonObject.toString();
    }

    /**
     * 统计发起广告播放请求
     */
    final void reportAdShowRequest() {

        Map<String, String> reportMap = new HashMap<>();
        AdsSceneInfo sceneInfo = AdsManager.getInstance().getShowAdsSceneInfo("sogame_use", 1);
        if (sceneInfo != null) {
            reportMap.put("adv_name", AdsImplTypeEnum.getImplName(sceneInfo.getAdvertiser()));
            reportMap.put("adv_id", sceneInfo.getId());
            reportMap.put("ad_Type", String.valueOf(sceneInfo.getAdType()));
        }

        reportMap.put("extra", buildExtraJson(achievementId));
        reportMap.put("adv_biz", "2");

        StatisticsReporter.report("ADV_SHOW_REQUEST", reportMap);
    }

    /**
     * Sends whatever action code the caller passes; PickUpClickListener sends "3" when the ad
     * guide is tapped.
     */
    final void reportPopupAction(String action) {

        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("action", action);

        StatisticsReporter.report("ACHIEVEMENT_BOX_POPUP", reportMap);
    }

    /**
     * Takes the id as a parameter because showAdPrompt calls it before the id is stored.
     */
    public void reportAdCannotPlay(String achievementId) {

        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("extra", buildExtraJson(achievementId));
        reportMap.put("adv_biz", "2");

        StatisticsReporter.report("ADV_CANNOT_PLAY", reportMap);
    }

    /**
     * Called when the pick-up text is tapped; the dialog does not close itself afterwards.
     */
    public interface PickUpListener {
        void onPickUp();
    }

}
