/*
 * Builds and animates the parts of a game result screen: the level tip or a VIP guide, the signed
 * score, a rewarded-ad entry bar, the badge swap on a level change, the experience count-up with
 * its Lottie burst, and the experience progress bar. Callers pass in the screen's views, and most
 * methods look up children by id (ll_exp_tip, tv_exp_num, rl_insignia, sdv_insignia,
 * sdv_insignia_new), so those views must exist inside the given root. The only state is the ad
 * bar, which showAds creates and hideAds later shrinks away. Ad display and ad misses are reported
 * through StatisticsReporter with a JSON extra that holds the game id and, for display, the room
 * id.
 */
package com.kwai.sogame.subbus.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;
import com.kwai.sogame.combus.advertisement.view.AdsGuideView;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.AnimationHelper;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameAdInfo;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.ui.GameResultVipGuideView;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps no state apart from adsGuideView, so use one instance per result screen; hideAds then acts
 * on the bar that showAds added.
 */
public class GameResultViewHelper {

    /**
     * Set only by showAds once the ad is ready, and replaced on each such call; it stays null when
     * every ad was skipped, which hideAds checks.
     */
    AdsGuideView adsGuideView;

    /**
     * Hides the soft keyboard for the window that owns the given token; flag 0 adds no extra hide
     * conditions.
     */
    public void hideKeyboard(Context context, IBinder binder) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binder, 0);
    }

    /**
     * 显示结算框等级经验信息，如果有升级、连续升级提示，则更新提示语
     */
    public void showResultTip(GameResult.LevelChangeInfo levelChangeInfo, TextView expText, RelativeLayout llExpTit, Context context, int score, boolean isNeedHideTip) {
        // A null change info leaves the experience area untouched.
        if (levelChangeInfo == null) {
            return;
        }

        // Verified accounts see the tip in expText and others get the VIP guide instead, so the
        // two never show together; an empty text in either branch shows nothing.
        if (AccountHelper.hasVerifiedProfile()) {
            if (!TextUtils.isEmpty(levelChangeInfo.getTip())) {
                expText.setText(levelChangeInfo.getTip());
            }
        } else {
            if (!TextUtils.isEmpty(levelChangeInfo.getVipGuideText())) {
                // The vip flag passed on is whatever ErrorCodeUtils.isPositive reports for the
                // score.
                showVipGuide(context, llExpTit, levelChangeInfo.getVipGuideText(), ErrorCodeUtils.isPositive(score), isNeedHideTip);
            }
        }


    }

    /**
     * Builds a GameResultVipGuideView and adds it to llExpTit, centered horizontally beneath
     * ll_exp_tip; RelativeLayout applies the BELOW rule only when ll_exp_tip is a sibling inside
     * llExpTit.
     */
    private void showVipGuide(Context context, RelativeLayout llExpTit, String vipText, boolean isPostive, boolean isNeedHideTip) {
        if (TextUtils.isEmpty(vipText)) {
            return;
        }

        GameResultVipGuideView resultVipGuideView = new GameResultVipGuideView(context);
        resultVipGuideView.setGuideText(vipText);
        resultVipGuideView.setVip(isPostive);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.BELOW, R.id.ll_exp_tip);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // When the caller hides the tip and the GameResultPageAb value passes
        // AbTestFlags.isOneDelta, the container gets 44dp bottom padding and the guide a 20dp top
        // margin; showAds applies the same layout to its bar.
        if (isNeedHideTip && AbTestFlags.isOneDelta(ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0))) {
            llExpTit.setPadding(0, 0,
                    0, DisplayUtils.dpToPx(context, 44.0F));
            params.topMargin = DisplayUtils.dpToPx(context, 20.0F);
        }
        llExpTit.addView(resultVipGuideView, params);

    }

    /**
     * getOrFetchGameInfo can return null, and the string is then formatted with an empty game name
     * instead of failing.
     */
    public String getLevelExpText(Context context, String gameId) {
        GameInfo gameInfo = GameListManager.getInstance().getOrFetchGameInfo(gameId);
        if (gameInfo != null) {
            return context.getString(R.string.game_level_exp, gameInfo.getName());
        }

        return context.getString(R.string.game_level_exp, "");
    }


    /**
     * 按照正负显示带符号的分数
     */
    public SpannableStringBuilder buildSignedScore(int score) {
        // Zero and positive scores get a plus sign: 0 becomes "+0" and 12 becomes "+12", while -5
        // already carries its minus and stays "-5".
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(score >= 0 ? new SpannableString("+" + score) : new SpannableString(score + ""));
        return ss;
    }

    /**
     * 显示广告
     */
    public void showAds(Context context, RelativeLayout root, GameAdInfo adsItem, String roomId, String gameId, boolean isNeedHideTip) {
        // Nothing is shown without an ad item flagged for display and a non-empty reward text,
        // because the reward is the bar's label.
        if (adsItem == null || !adsItem.isShow() || TextUtils.isEmpty(adsItem.getReward())) {
            Logger.i("MyAdsManager showAds adinfo is null or not show");
            return;
        }

        //若未准备好广告，不展示
        if (!AdsManager.getInstance().isReady("sogame_use", 1)) {
            // An ad that is not ready starts a background load for this ad id and records the
            // miss; no bar is added and adsGuideView keeps its old value.
            AdsManager.getInstance().loadAdsInBackground(adsItem.getAdsId());
            recordAdCannotPlay(gameId);
            return;
        }

        // The ad context, with the room and game extra, is set for the scene before the bar is
        // built.
        AdsManager.getInstance().setAdsContext("sogame_use", adsItem.getAdsId(), buildAdsExtra(roomId, gameId), "0");

        adsGuideView = new AdsGuideView(context);
        adsGuideView.setSceneId("sogame_use");
        adsGuideView.setGuideText(adsItem.getReward());
        adsGuideView.setExtraInfo(buildAdsExtra(roomId, gameId));

        // The bar spans the parent's width at a fixed 40dp height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 40.0F));
        if (isNeedHideTip && AbTestFlags.isOneDelta(ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0))) {
            root.setPadding(0, 0, 0, DisplayUtils.dpToPx(context, 44.0F));
            params.topMargin = DisplayUtils.dpToPx(context, 20.0F);
        }

        params.addRule(RelativeLayout.BELOW, R.id.ll_exp_tip);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(adsGuideView, params);

        // 动画
        AnimatorSet animSet = new AnimatorSet();
        // The bar grows from zero to full size on both axes together over 500 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(adsGuideView, "scaleX", 0.0f, 1.f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(adsGuideView, "scaleY", 0.0f, 1.f);
        animSet.play(animator1).with(animator3);
        animSet.setDuration(500);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();

        HashMap<String, String> map = new HashMap<>();

        // Advertiser name, id and type go into the event only when the shown scene info exists;
        // reward, extra and adv_biz are always sent.
        AdsSceneInfo adsSceneInfo = AdsManager.getInstance().getShowAdsSceneInfo("sogame_use", 1);
        if (adsSceneInfo != null) {
            map.put("adv_name", AdsImplTypeEnum.getImplName(adsSceneInfo.getAdvertiser()));
            map.put("adv_id", adsSceneInfo.getSceneId());
            map.put("ad_Type", adsSceneInfo.getAdType() + "");
        }

        map.put("reward", adsItem.getReward());
        map.put("extra", buildAdsExtra(roomId, gameId));
        map.put("adv_biz", "0");

        StatisticsReporter.report("ADV_ENTRY_SHOW", map);
    }


    /**
     * Serializes the two ids as a JSON object string, for example {"room_id":"r1","game_id":"g1"};
     * on any exception it logs and returns an empty string, so callers never get null.
     */
    private String buildAdsExtra(String roomId, String gameId) {
        String strResult = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", roomId);
            jsonObject.put("game_id", gameId);
            strResult = jsonObject.toString();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return strResult;
    }

    /**
     * 隐藏广告条
     */
    public void hideAds() {
        // Returns when no bar was shown or it has already left its parent, so a call before
        // showAds does nothing.
        if (adsGuideView == null || adsGuideView.getParent() == null) {
            return;
        }
        // Shrinks the bar to zero size over 200 ms after a 500 ms delay; HideOnAnimationEnd
        // receives this helper as the set's listener.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(adsGuideView, "scaleX", 1.f, 0.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(adsGuideView, "scaleY", 1.f, 0.0f);
        animSet.play(animator1).with(animator3);
        animSet.setDuration(200);
        animSet.setStartDelay(500);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.start();

        animSet.addListener(new HideOnAnimationEnd(this));

    }

    /**
     * 经验增加动画
     */
    public void showExpAnimation(Context context, RelativeLayout root, GameAdWatchResult adsWatchResult) {
        // A missing context or root skips both animations.
        if (context == null || root == null) {
            return;
        }
        //勋章所在的容器
        if (root.findViewById(R.id.rl_insignia) != null) {
            // When root contains rl_insignia, that container becomes the root, so the Lottie view
            // and the tv_exp_num lookup both work inside it.
            root = (RelativeLayout) root.findViewById(R.id.rl_insignia);
        }
        //1.lottie动画
        showLevelUpLottie(context, root);
        //2.经验值增量动画
        animateExpNumber((TextView) root.findViewById(R.id.tv_exp_num), adsWatchResult);
    }

    /**
     * Adds a new 104dp Lottie level-up view to root on each call.
     */
    private void showLevelUpLottie(Context context, RelativeLayout root) {
        if (context == null || root == null) {
            return;
        }
        int itemDimension = DisplayUtils.dpToPx(context, 104.0F);
        LottieAnimationView lavLvUpgrade = new LottieAnimationView(context);
        lavLvUpgrade.setAnimation("lottie/game_over_level_upgrade.json");
        // cancelAnimation before playAnimation makes the animation start from its beginning.
        lavLvUpgrade.cancelAnimation();
        lavLvUpgrade.playAnimation();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemDimension, itemDimension);
        //升级动画显示在经验区域，并使其居中
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_exp_tip);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_exp_tip);
        // Reads tv_exp_num's laid-out size, which is 0 before layout; root must contain ll_exp_tip
        // with tv_exp_num, or this lookup throws.
        int width = root.findViewById(R.id.ll_exp_tip).findViewById(R.id.tv_exp_num).getWidth();
        int height = root.findViewById(R.id.ll_exp_tip).findViewById(R.id.tv_exp_num).getHeight() / 2;
        // Example at density 1: item 104 and tv_exp_num 60 wide and 40 high give height 20, top
        // margin 20 - 52 = -32 and right margin 30 - 52 = -22, so the square's center lands 30 px
        // left of ll_exp_tip's right edge and 20 px below its top.
        params.setMargins(0, height - itemDimension / 2, width / 2 - itemDimension / 2, 0);
        root.addView(lavLvUpgrade, params);
    }

    private void animateExpNumber(TextView tv_exp_num, GameAdWatchResult adsWatchResult) {
        if (tv_exp_num == null || tv_exp_num.getText() == null || adsWatchResult == null) {
            return;
        }
        // The count starts from the number the view shows now, so it continues from what the user
        // sees.
        int fromExp = NumberUtils.parseInt(tv_exp_num.getText().toString());
        int expChange = adsWatchResult.getAddExp();

        // A 0 to 1 fraction drives CountUpTextUpdater, which is given the start value and the
        // gained experience; it starts after 700 ms, runs for 440 ms, and ExpNumberEndListener is
        // attached for its end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(440);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new CountUpTextUpdater(this, expChange, fromExp, tv_exp_num));
        valueAnimator.addListener(new ExpNumberEndListener(this, tv_exp_num));
        valueAnimator.setStartDelay(700);
        valueAnimator.start();
    }

    /**
     * 显示勋章升级动画，初始进来后，要把勋章匹配到正确的level
     */
    public void showInsignia(BaseFragment baseFragment, RelativeLayout root, GameLevelInfo gameLevelInfo, int levelNumber) {
        // gameLevelInfo supplies the level whose icon goes into sdv_insignia, and levelNumber is
        // the level it is compared with.
        if (root == null || gameLevelInfo == null) {
            return;
        }
        if (root.findViewById(R.id.rl_insignia) != null) {
            root = (RelativeLayout) root.findViewById(R.id.rl_insignia);
        }
        String insigniaUrl = getInsigniaUrl(gameLevelInfo.getLevel());
        SogameDraweeView sdv_insignia = (SogameDraweeView) root.findViewById(R.id.sdv_insignia);
        sdv_insignia.setDefaultImage(insigniaUrl);
        //进来先匹配一下
        int compare = compareLevel(gameLevelInfo, levelNumber);
        if (compare != 0) {
            SogameDraweeView sdv_insignia_new = (SogameDraweeView) root.findViewById(R.id.sdv_insignia_new);
            sdv_insignia_new.setVisibility(View.VISIBLE);
            sdv_insignia_new.setDefaultImage(getInsigniaUrl(levelNumber));

            sdv_insignia.setVisibility(View.INVISIBLE);
            // 升级才延迟进入动画
            if (1 == compare) {
                // The lambda may only capture effectively final locals, and root is reassigned
                // above, so the copies are captured instead.
                int finalCompare = compare;
                RelativeLayout finalRoot = root;
                baseFragment.postDelayedSafely(() -> {
                    showInsigniaUpgrade(finalRoot, gameLevelInfo.getLevel(), finalCompare);
                }, 1500);
            } else {
                // A drop (compare 2) runs the badge swap at once, without the level-up burst.
                showInsigniaUpgrade(root, gameLevelInfo.getLevel(), compare);
            }
        }
    }


    /**
     * 获取勋章URL
     */
    private String getInsigniaUrl(int levelNumber) {
        // A level with no config entry gives an empty URL.
        LevelConfig.LevelInfo levelInfo = LevelConfig.getLevel(levelNumber);
        if (levelInfo != null) {
            return levelInfo.iconUrl;
        } else {
            return "";
        }
    }

    /**
     * 检查等级升级是否到新的level
     *
     * @return 0：gameLevelInfo为空或等级相同，1升级，2降级
     */
    private int compareLevel(GameLevelInfo gameLevelInfo, int levelNumber) {
        // Example: levels 3 and 3 give 0, 3 and 2 give 1, 2 and 3 give 2.
        if (gameLevelInfo == null) {
            return 0;
        }
        if (gameLevelInfo.getLevel() > levelNumber) {
            return 1;
        } else if (gameLevelInfo.getLevel() < levelNumber) {
            return 2;
        } else {
            return 0;
        }
    }

    private void showInsigniaUpgrade(View root, int levelNumber, int compare) {
        if (root == null) {
            return;
        }
        // Only an upgrade plays the Lottie burst.
        if (1 == compare) {
            //升级动画
            LottieAnimationView lavLvUpgrade = null;
            // The ViewStub is inflated on first use and then leaves the hierarchy, so later calls
            // find the inflated view by lottie_level_upgrade instead.
            ViewStub vsLvUpgrade = root.findViewById(R.id.stub_level_upgrade);
            if (vsLvUpgrade != null) {
                lavLvUpgrade = (LottieAnimationView) vsLvUpgrade.inflate();
            } else {
                lavLvUpgrade = root.findViewById(R.id.lottie_level_upgrade);
            }

            if (lavLvUpgrade != null) {
                lavLvUpgrade.setVisibility(View.VISIBLE);
                lavLvUpgrade.setAnimation("lottie/game_over_level_upgrade.json");
                lavLvUpgrade.playAnimation();
                // LevelUpLottieListener is given the same Lottie view it listens to.
                lavLvUpgrade.addAnimatorListener(new LevelUpLottieListener(this, lavLvUpgrade));
            }

        }

        SogameDraweeView sdvInsignia = root.findViewById(R.id.sdv_insignia);
        SogameDraweeView sdvInsigniaNew = root.findViewById(R.id.sdv_insignia_new);

        // AnimationHelper.scaleAndFade builds a set on sdvInsigniaNew, and
        // CrossFadeAnimatorListener receives both badge views.
        AnimatorSet containerAnimationSet = AnimationHelper.scaleAndFade(sdvInsigniaNew, 1.0f, 0f, sdvInsigniaNew, 1.0f, 0f);
        containerAnimationSet.addListener(new CrossFadeAnimatorListener(this, sdvInsignia, sdvInsigniaNew));
    }


    /**
     * 进度条动画
     */
    public void animateProgress(ProgressBar pb_exp, GameLevelInfo gameLevelInfo) {
        if (gameLevelInfo == null || pb_exp == null) {
            return;
        }
        // Reset to 0 so the bar animates from empty even when it is reused.
        pb_exp.setProgress(0);
        // Example: exp 30 and maxExp 120 give 30 / 120 * 100 = 25, so the bar animates to 25 over
        // 25 * 20 = 500 ms. The value is capped at 100, so a maxExp of 0 gives a full bar.
        int progress = Math.min(100, (int) (gameLevelInfo.getExp() * 1.0f / gameLevelInfo.getUpgradeExp() * 100));
        ObjectAnimator animator = ObjectAnimator.ofInt(pb_exp, "progress", 0, progress).setDuration(progress * 20);
        animator.start();
    }

    /**
     * 广告有但是不能播放时埋点
     */
    public static void recordAdCannotPlay(String gameId) {
        // Unlike buildAdsExtra, the extra holds only the game id; any exception while building or
        // reporting is logged and swallowed, so the caller carries on.
        try {
            JSONObject extra = new JSONObject();
            extra.put("game_id", gameId);
            Map<String, String> params = new HashMap<>();
            params.put("extra", extra.toString());
            params.put("adv_biz", "0");
            StatisticsReporter.report("ADV_CANNOT_PLAY", params);
        } catch (Exception e) {
            Logger.e("recordGameResultAdCannotPlay " + e.getMessage());
        }

    }

}
