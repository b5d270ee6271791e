/*
 * Drives the views and animations of a game result screen: a level-change tip or VIP guide, an
 * optional rewarded-ad entry, insignia swap animations, a level-up Lottie overlay, an experience
 * counter and a progress bar. Callers pass in the views to change. The only state kept between
 * calls is adsView, which showAds sets and hideAds reads, so hideAds does nothing until showAds
 * has added the view. Several views are placed with layout rules relative to R.id.ll_exp_tip.
 * Level comparisons use the LEVEL_ constants that compareLevel returns and that showInsignia and
 * showInsigniaUpgrade act on.
 */
package com.kwai.sogame.subbus.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.game.data.GameAdInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.WatchAdResult;
import com.kwai.sogame.subbus.game.ui.GameResultAdsGuideView;
import com.kwai.sogame.subbus.game.ui.GameResultVipGuideView;
import com.kwai.sogame.subbus.playstation.data.StatusCodes;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.AccountHelper;
import app.core.GameInfoCache;
import app.core.ScaleAnimations;

public class GameResultHelper {

    /**
     * Results of compareLevel: LEVEL_UP when the level in GameLevelInfo is above the local level,
     * LEVEL_DOWN when it is below.
     */
    private static final int LEVEL_SAME = 0;
    private static final int LEVEL_UP = 1;
    private static final int LEVEL_DOWN = 2;

    /**
     * Ad entry added by showAds, kept so hideAds can animate and hide it later.
     */
    private GameResultAdsGuideView adsView;

    /**
     * Flag 0 asks to hide the keyboard with no extra conditions.
     */
    public void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Does nothing without level info. With a valid account, the VIP tip replaces the text of
     * tvExpTip. Otherwise the non-VIP tip is added as a guide view whose VIP flag follows whether
     * statusCode is positive. An empty tip leaves the screen unchanged in both branches.
     */
    public void showResultTip(GameResult.LevelChangeInfo leveInfo, TextView tvExpTip,
                              RelativeLayout rlContentContainer, Context context, int statusCode) {
        if (leveInfo == null) {
            return;
        }
        if (AccountHelper.isAccountValid()) {
            if (!TextUtils.isEmpty(leveInfo.getVipTip())) {
                tvExpTip.setText(leveInfo.getVipTip());
            }
        } else {
            if (!TextUtils.isEmpty(leveInfo.getNonVipTip())) {
                addVipGuide(context, rlContentContainer, leveInfo.getNonVipTip(), StatusCodes.isPositive(statusCode));
            }
        }
    }

    /**
     * Adds a new view on each call, below ll_exp_tip and centered, so repeated calls stack more
     * guide views in the container.
     */
    private void addVipGuide(Context context, RelativeLayout rlContentContainer, String tip, boolean positive) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        GameResultVipGuideView gameResultGuideView = new GameResultVipGuideView(context);
        gameResultGuideView.setGuideText(tip);
        gameResultGuideView.setVip(positive);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_exp_tip);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlContentContainer.addView(gameResultGuideView, layoutParams);
    }

    /**
     * When the game is not in the cache, formats the string with an empty name.
     */
    public String getLevelExpText(Context context, String gameId) {
        String levelExpText;
        GameInfo gameInfo = GameInfoCache.getInstance().loadGameInfo(gameId);
        if (gameInfo != null) {
            levelExpText = context.getString(R.string.game_level_exp, gameInfo.getName());
        } else {
            levelExpText = context.getString(R.string.game_level_exp, "");
        }
        return levelExpText;
    }

    /**
     * Adds a plus sign for zero and positive values: 5 gives "+5" and 0 gives "+0", while -3 gives
     * "-3" from its own minus sign.
     */
    public SpannableStringBuilder buildExpSpannable(int addOrReduceExp) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(addOrReduceExp >= 0 ? new SpannableString("+" + addOrReduceExp) :
                new SpannableString("" + addOrReduceExp));
        return spannableStringBuilder;
    }

    /**
     * Shows the ad entry only when the ad info exists, should be shown and has reward text. If
     * AdsManager rejects the show report for the game_result scene, the ad is reported as unfilled
     * and nothing is added. Otherwise the ad info and its room/game JSON are registered, the entry
     * view is added below ll_exp_tip and scaled in over 500 ms, and an ADV_ENTRY_SHOW event is
     * tracked.
     */
    public void showAds(Context context, RelativeLayout layoutContainer, GameAdInfo gameAdInfo, String roomId, String gameId) {
        if (gameAdInfo == null || !gameAdInfo.shouldShow() || TextUtils.isEmpty(gameAdInfo.getReward())) {
            Logger.info("MyAdsManager showAds adinfo is null or not show");
            return;
        }
        if (!AdsManager.getInstance().reportAdShowStatus(AdsManager.getInstance().
                getAdSceneId("game_result"), 1)) {
            Logger.info("MyAdsManager showAds but not ready sceneid="
                    + AdsManager.getInstance().getAdSceneId("game_result"));
            AdsManager.getInstance().reportUnfilledAd(gameAdInfo.getAdId());
            return;
        }
        AdsManager.getInstance().setAdInfo("game_result", gameAdInfo.getAdId(), buildAdExtraJson(roomId, gameId));
        adsView = new GameResultAdsGuideView(context);
        adsView.setGuideText(gameAdInfo.getReward());
        adsView.setExtraData(buildAdExtraJson(roomId, gameId));
        // Full width, with a fixed height of 40dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(context, 40.0F));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_exp_tip);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutContainer.addView(adsView, layoutParams);

        AnimatorSet openSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(adsView, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(adsView, "scaleY", 0, 1);
        openSet.play(scaleX).with(scaleY);
        openSet.setDuration(500);
        openSet.setInterpolator(new LinearInterpolator());
        openSet.start();

        Map<String, String> props = new HashMap<>();
        props.put("adv_name", AdsManager.getInstance().getCurrentAdvName());
        props.put("adv_id", AdsManager.getInstance().getAdSceneId("game_result"));
        props.put("reward", gameAdInfo.getReward());
        props.put("extra", buildAdExtraJson(roomId, gameId));
        Statistics.trackEvent("ADV_ENTRY_SHOW", props);
    }

    /**
     * Returns a JSON object string holding room_id and game_id. On any exception it logs and
     * returns an empty string.
     */
    private String buildAdExtraJson(String roomId, String gameId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("room_id", roomId);
            jsonObject.put("game_id", gameId);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return "";
        }
        return jsonObject.toString();
    }


    /**
     * Skips when there is no ad view or it has no parent. Otherwise it scales the view to zero
     * over 200 ms after a 500 ms delay, then sets it to GONE; the view stays attached to its
     * parent.
     */
    public void hideAds() {
        if (adsView == null || adsView.getParent() == null) {
            return;
        }
        AnimatorSet closeSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(adsView, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(adsView, "scaleY", 1, 0);
        closeSet.play(scaleX).with(scaleY);
        closeSet.setDuration(200);
        closeSet.setStartDelay(500);
        closeSet.setInterpolator(new LinearInterpolator());
        closeSet.start();
        closeSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (adsView != null) {
                    adsView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the rl_insignia child when present, otherwise the given layout. Plays the level-up
     * overlay and counts the exp number up by the ad reward.
     */
    public void showLevelUpgrade(Context context, RelativeLayout viewContent, WatchAdResult result) {
        if (context == null || viewContent == null) {
            return;
        }
        if (viewContent.findViewById(R.id.rl_insignia) != null) {
            viewContent = viewContent.findViewById(R.id.rl_insignia);
        }
        addLevelUpgradeAnimation(context, viewContent);
        animateExpIncrease(viewContent.findViewById(R.id.tv_exp_num), result);
    }

    /**
     * Places a 104dp square Lottie view aligned to the top and right of ll_exp_tip. Margins of
     * half the text size minus half the overlay size then move it up and right. Example: a 200 by
     * 60 px tv_exp_num with a 312 px overlay gives a top margin of 30 - 156 = -126 and a right
     * margin of 100 - 156 = -56.
     */
    private void addLevelUpgradeAnimation(Context context, RelativeLayout viewContent) {
        if (context == null || viewContent == null) {
            return;
        }
        int size = DisplayUtils.dip2px(context, 104.0F);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setAnimation("lottie/game_over_level_upgrade.json");
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.playAnimation();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_exp_tip);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_exp_tip);
        View tvExpNum = viewContent.findViewById(R.id.ll_exp_tip).findViewById(R.id.tv_exp_num);
        // Sizes are read at call time; before layout they are 0, which gives both margins as
        // -size/2.
        int expNumViewWidth = tvExpNum.getWidth();
        int expNumViewHeight = tvExpNum.getHeight();
        layoutParams.setMargins(0, expNumViewHeight / 2 - size / 2, expNumViewWidth / 2 - size / 2, 0);

        viewContent.addView(lottieAnimationView, layoutParams);
    }

    /**
     * Parses the displayed number as the start value. After a 700 ms delay, it raises the value
     * linearly by the ad exp over 440 ms, drawing each frame with buildExpSpannable and changing
     * the text colour when the animation starts. Example: start 20 and adExp 30 shows "+35"
     * halfway and "+50" at the end.
     */
    private void animateExpIncrease(TextView tvExpNum, WatchAdResult result) {
        if (tvExpNum == null || tvExpNum.getText() == null || result == null) {
            return;
        }
        int originExp = SafeParser.parseInt(tvExpNum.getText().toString());
        int adExp = result.getAdExp();
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(440);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                // The cast truncates: adExp 7 at fraction 0.5 gives 3.
                int currentExp = (int) (adExp * currentValue);
                int currentTotalExp =  originExp + currentExp;
                if (tvExpNum != null) {
                    tvExpNum.setText(buildExpSpannable(currentTotalExp));
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (tvExpNum != null) {
                    tvExpNum.setTextColor(Color.parseColor("#FF3463"));
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {}

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        anim.setStartDelay(700);
        anim.start();
    }

    /**
     * Loads the insignia for the level in gameLevelInfo. When that level differs from
     * currentLocalLevel, sdv_insignia_new shows the local level's insignia and the original is
     * hidden. showInsigniaUpgrade then swaps them back, after 1500 ms through the fragment for an
     * upgrade, or at once for a downgrade.
     */
    public void showInsignia(BaseFragment fragment, RelativeLayout viewContent,
                             GameLevelInfo gameLevelInfo, int currentLocalLevel) {
        if (viewContent == null || gameLevelInfo == null) {
            return;
        }
        if (viewContent.findViewById(R.id.rl_insignia) != null) {
            viewContent = viewContent.findViewById(R.id.rl_insignia);
        }
        String url = getInsigniaUrl(gameLevelInfo.getLevel());
        SogameDraweeView insignia = viewContent.findViewById(R.id.sdv_insignia);
        insignia.loadImage(url);

        int flag = compareLevel(gameLevelInfo, currentLocalLevel);

        if (flag != LEVEL_SAME) {
            SogameDraweeView insigniaNew = viewContent.findViewById(R.id.sdv_insignia_new);
            insigniaNew.setVisibility(View.VISIBLE);
            insigniaNew.loadImage(getInsigniaUrl(currentLocalLevel));
            insignia.setVisibility(View.INVISIBLE);
            if (LEVEL_UP == flag) {
                // The lambda needs an effectively final copy, since viewContent is reassigned
                // above.
                RelativeLayout insigniaContent = viewContent;
                fragment.postDelayedSafely(() -> showInsigniaUpgrade(insigniaContent, gameLevelInfo.getLevel(), flag), 1500);
            } else {
                showInsigniaUpgrade(viewContent, gameLevelInfo.getLevel(), flag);
            }
        }
    }

    /**
     * Returns an empty string when LevelConfig has no entry for the level.
     */
    private String getInsigniaUrl(int level) {
        LevelConfig.LevelInfo levelInfo = LevelConfig.getLevel(level);
        if (levelInfo != null) {
            return levelInfo.iconUrl;
        }
        return "";
    }

    private int compareLevel(GameLevelInfo gameLevelInfo, int currentLevel) {
        if (gameLevelInfo == null) {
            return LEVEL_SAME;
        }
        if (gameLevelInfo.getLevel() > currentLevel) {
            return LEVEL_UP;
        } else if (gameLevelInfo.getLevel() < currentLevel) {
            return LEVEL_DOWN;
        }
        return LEVEL_SAME;
    }

    /**
     * For an upgrade, it inflates the level-up Lottie stub on first use, or finds the already
     * inflated view later, then plays it and hides it at the end. For every flag, the new insignia
     * then scales and fades out, after which the original insignia is shown and scales and fades
     * back in.
     */
    private void showInsigniaUpgrade(View viewContent, int gameLevel, int flag) {
        if (viewContent == null) {
            return;
        }
        if (LEVEL_UP == flag) {
            ViewStub upgradeStub = viewContent.findViewById(R.id.stub_level_upgrade);
            LottieAnimationView lottieAnimationView;
            // A ViewStub is removed from the tree when inflated, so later calls find
            // lottie_level_upgrade instead.
            if (upgradeStub != null) {
                lottieAnimationView = (LottieAnimationView) upgradeStub.inflate();
            } else {
                lottieAnimationView = viewContent.findViewById(R.id.lottie_level_upgrade);
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation("lottie/game_over_level_upgrade.json");
                lottieAnimationView.playAnimation();
                lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (lottieAnimationView != null) {
                            lottieAnimationView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                });
            }
        }
        SogameDraweeView insignia = viewContent.findViewById(R.id.sdv_insignia);
        SogameDraweeView insigniaNew = viewContent.findViewById(R.id.sdv_insignia_new);
        AnimatorSet animatorSet1 = ScaleAnimations.playScaleAndFadeAnimation(insigniaNew, 1f, 0f,
                insigniaNew, 1f, 0f);
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                if (insignia != null && insigniaNew != null) {
                    insignia.setVisibility(View.VISIBLE);
                    insigniaNew.setVisibility(View.GONE);
                    ScaleAnimations.playScaleAndFadeAnimation(insignia, 0, 1, insignia, 0, 1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * Resets the bar to 0, then animates it to exp as a percentage of upgrade exp, capped at 100,
     * taking 20 ms per percent. Example: exp 30 of 120 gives 25, animated over 500 ms.
     */
    public void animateProgress(ProgressBar pb, GameLevelInfo gameLevelInfo) {
        if (gameLevelInfo == null || pb == null) {
            return;
        }
        pb.setProgress(0);
        // The division is done in float, so an upgradeExp of 0 gives infinity, capped to 100, or
        // NaN, which casts to 0, rather than throwing.
        int newProgress = Math.min(100, (int) (gameLevelInfo.getExp() * 1.0f / gameLevelInfo.getUpgradeExp() * 100.0f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(pb, "progress", 0, newProgress);
        objectAnimator.setDuration(20 * newProgress).start();
    }

}
