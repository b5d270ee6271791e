/*
 * Drives the extra views and animations of a game result screen: it formats the experience tip and
 * the signed experience number, shows a VIP tip or adds a VIP guide view, adds an ad guide view
 * and later shrinks it away, plays an award bloom with a counting experience number after an ad
 * reward, swaps level insignia with a level-up Lottie, and fills the level progress bar. Each
 * method works on views the caller passes in, looked up by fixed ids such as ll_exp_tip,
 * rl_insignia, tv_exp_num and the two insignia views. The only shared state is mAdsGuideView.
 * showAdsGuideView sets it and dismissAdsGuideView animates it away, so a dismiss does nothing
 * until a show has attached the view.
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
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.advertisement.MyAdsManager;
import com.kwai.sogame.combus.advertisement.view.AdsGuideView;
import com.kwai.sogame.combus.config.abtest.ABConfigKeyConstants;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.GameLevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.utils.AnimationUtils;
import com.kwai.sogame.subbus.game.data.GameAdInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameWatchAdsAwardInfo;
import com.kwai.sogame.subbus.game.data.PlayGameResult;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.ui.GameResultVipGuideView;
import com.kwai.sogame.subbus.playstation.data.PSGameResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameResultProxy {
    /**
     * Results of getLevelChangeStatus, which showLevelChange and showChangeLevelAnim use to pick
     * between no animation, a delayed level-up animation and an immediate level-down swap.
     */
    private static final int LEVEL_UNCHANGE = 0;
    private static final int LEVEL_CHANGE_UP = 1;
    private static final int LEVEL_CHANGE_DOWN = 2;
    /**
     * Set only by showAdsGuideView and read by dismissAdsGuideView. It stays null when no ad was
     * shown because the info was missing or the ad was not ready.
     */
    AdsGuideView mAdsGuideView;


    public void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without any extra condition for the window that owns this
        // token.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public void showVipTip(PlayGameResult.GameLevelChangeInfo levelChangeInfo, TextView tvExpTip, RelativeLayout rlRoot, Context context, int gameOverType, boolean applyABtestA) {
        if (levelChangeInfo == null) {
            return;
        }

        // VIP users get their tip as plain text in tvExpTip. Non-VIP users get a separate guide
        // view under the tip row. An empty tip leaves the screen unchanged either way.
        if (MyAccountFacade.isVip()) {
            if (!TextUtils.isEmpty(levelChangeInfo.getVipTip())) {
                tvExpTip.setText(levelChangeInfo.getVipTip());
            }
        } else {
            if (!TextUtils.isEmpty(levelChangeInfo.getNonVipTip())) {
                // The win flag is derived from the game-over type, so the guide view can style
                // itself for a win or a loss.
                addVipGuideView(context, rlRoot, levelChangeInfo.getNonVipTip(), PSGameResult.isWin(gameOverType), applyABtestA);
            }
        }
    }

    private void addVipGuideView(Context context, RelativeLayout rlRoot, String tip, boolean isWin, boolean applyABtestA) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }

        GameResultVipGuideView vipGuideView = new GameResultVipGuideView(context);
        vipGuideView.setGuideTip(tip);
        vipGuideView.setGameWin(isWin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored below ll_exp_tip, so rlRoot must already contain a view with that id.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_exp_tip);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only when the caller allows it and the result-page A/B config (default 0) maps to
        // variant A does the root get 44dp of bottom padding and the guide view a 20dp top margin.
        // The ad guide view uses the same adjustment.
        if (applyABtestA && ABConfigKeyConstants.isResultPageA(ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0))) {
            rlRoot.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 44));
            layoutParams.topMargin = DisplayUtils.dip2px(context, 20);
        }
        rlRoot.addView(vipGuideView, layoutParams);
    }

    public String getExpTipText(Context context, String gameId) {
        GameInfo gameInfo = GameListInternalMgr.getInstance().getGameInfo(gameId);
        String expTip = "";
        if (gameInfo != null) {
            expTip = context.getString(R.string.game_level_exp, gameInfo.getName());
        } else {
            // An unknown game id still yields the formatted tip, with an empty name put into the
            // placeholder.
            expTip = context.getString(R.string.game_level_exp, "");
        }
        return expTip;
    }

    public SpannableStringBuilder getExpNumText(int num) {
        SpannableStringBuilder expNums = new SpannableStringBuilder();
        SpannableString expNum;
        // Zero and positive values get an explicit plus sign, e.g. 5 gives "+5" and 0 gives "+0".
        // Negative values keep their own minus sign, e.g. -3 gives "-3".
        if (num >= 0) {
            expNum = new SpannableString("+" + num);
        } else {
            expNum = new SpannableString("" + num);
        }
        expNums.append(expNum);
        return expNums;
    }

    public void showAdsGuideView(Context context, RelativeLayout rlRoot, GameAdInfo adInfo, String roomId, String gameId, boolean applyABtestA) {
        // No view and no report unless the server enabled the ad and supplied a non-empty tip.
        if (adInfo == null || !adInfo.isShowAd() || TextUtils.isEmpty(adInfo.getGameAdTip())) {
            MyLog.d("MyAdsManager showAds adinfo is null or not show");
            return;
        }
        // When the ad SDK has nothing ready for the game_result scene, the miss is reported with
        // this ad's sequence and nothing is added.
        if (!MyAdsManager.getInstance().isReady(MyAdsManager.getInstance().getAdsSceneId("game_result"), 1)) {
            MyLog.d("MyAdsManager showAds but not ready sceneid=" + MyAdsManager.getInstance().getAdsSceneId("game_result"));
            MyAdsManager.getInstance().reportAdUnfilled(adInfo.getAdUniqueSeq());
            return;
        }
        // The room and game extra info is registered with the ads manager before the view exists,
        // under the same scene and sequence the view is later shown for.
        MyAdsManager.getInstance().setExtraInfo("game_result", adInfo.getAdUniqueSeq(), getAdsExtraJson(roomId, gameId));
        mAdsGuideView = new AdsGuideView(context);
        mAdsGuideView.setShowScene("game_result");
        mAdsGuideView.setGuideTip(adInfo.getGameAdTip());
        mAdsGuideView.setExtraInfo(getAdsExtraJson(roomId, gameId));

        // Full width and a fixed 40dp height. The rules are added after the A/B margins, which is
        // harmless because rules and margins are independent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 40));
        if (applyABtestA && ABConfigKeyConstants.isResultPageA(ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0))) {
            rlRoot.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 44));
            layoutParams.topMargin = DisplayUtils.dip2px(context, 20);
        }
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_exp_tip);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlRoot.addView(mAdsGuideView, layoutParams);

        // The view pops in from zero to full scale on both axes together over 500ms at a linear
        // rate.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAdsGuideView, "scaleX", 0, 1);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mAdsGuideView, "scaleY", 0, 1);
        animatorSet.play(animator).with(animator1);
        animatorSet.setDuration(500).setInterpolator(new LinearInterpolator());
        animatorSet.start();


        // Each impression logs ADV_ENTRY_SHOW with the ad firm, scene id, reward tip and a freshly
        // built copy of the same room and game JSON.
        Map<String, String> extValues = new HashMap<>();
        extValues.put("adv_name", MyAdsManager.getInstance().getAdsFirmName());
        extValues.put("adv_id", MyAdsManager.getInstance().getAdsSceneId("game_result"));
        extValues.put("reward", adInfo.getGameAdTip());
        extValues.put("extra", getAdsExtraJson(roomId, gameId));
        Statistics.onEvent("ADV_ENTRY_SHOW", extValues);
    }

    /**
     * Builds e.g. {"room_id":"r1","game_id":"g1"}. With org.json a null id drops its key instead
     * of storing null, and any failure returns an empty string instead of throwing.
     */
    private String getAdsExtraJson(String roomId, String gameId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("room_id", roomId);
            jsonObject.put("game_id", gameId);
        } catch (Exception e) {
            MyLog.e(e.getMessage());
            return "";
        }
        return jsonObject.toString();
    }

    public void dismissAdsGuideView() {
        // Does nothing when no ad view was created or it was never attached to a parent.
        if (mAdsGuideView == null || null == mAdsGuideView.getParent()) {
            return;
        } else {
            // After a 500ms delay the view shrinks from full to zero scale over 200ms. The
            // listener is added right after start(), which still works because the end callback
            // arrives later on the main thread.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(mAdsGuideView, "scaleX", 1, 0);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mAdsGuideView, "scaleY", 1, 0);
            animatorSet.play(animator).with(animator1);
            animatorSet.setDuration(200).setInterpolator(new LinearInterpolator());
            animatorSet.setStartDelay(500);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is only hidden, not removed. It keeps its parent, so mAdsGuideView
                    // stays set and a later dismiss would run the shrink again.
                    if (null != mAdsGuideView) {
                        mAdsGuideView.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    public void showAdsAwardAnim(Context context, RelativeLayout root, GameWatchAdsAwardInfo awardInfo) {
        if (context == null || root == null) {
            return;
        }

        RelativeLayout rl_insignia_novip = null;
        // Prefers the rl_insignia container when the layout has one and otherwise falls back to
        // the root. showLevelChange uses the same lookup, so both work with either layout.
        if (root.findViewById(R.id.rl_insignia) != null) {
            rl_insignia_novip = root.findViewById(R.id.rl_insignia);
        } else {
            rl_insignia_novip = root;
        }

        // The bloom and the count-up start together. The count-up waits 700ms internally, so the
        // bloom shows first.
        showAdsAwardBloom(context, rl_insignia_novip);

        TextView tvAdsReward = rl_insignia_novip.findViewById(R.id.tv_exp_num);
        showAdsAwardScoreChange(tvAdsReward, awardInfo);
    }

    private void showAdsAwardBloom(Context context, RelativeLayout root) {
        if (context == null || root == null) {
            return;
        }

        // The bloom is a 104dp square, e.g. 312px at a density of 3.
        int size = DisplayUtils.dip2px(context, 104);

        LottieAnimationView lottieBloom = new LottieAnimationView(context);
        lottieBloom.setAnimation("lottie/game_over_level_upgrade.json");
        lottieBloom.useHardwareAcceleration();
        lottieBloom.playAnimation();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);

        // centre the bloom on the exp number
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_exp_tip);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_exp_tip);
        View tipView = root.findViewById(R.id.ll_exp_tip);
        View digitView = tipView.findViewById(R.id.tv_exp_num);
        int offsetX = digitView.getWidth();
        int offsetY = digitView.getHeight() / 2;
        layoutParams.setMargins(0, offsetY - size / 2, offsetX / 2 - size / 2, 0);
        root.addView(lottieBloom, layoutParams);
    }

    private void showAdsAwardScoreChange(TextView tvAdsReward, GameWatchAdsAwardInfo awardInfo) {
        if (tvAdsReward == null || tvAdsReward.getText() == null || awardInfo == null) {
            return;
        }
        // The starting value is parsed from the number already shown, so the count-up continues
        // from whatever showVipTip or the caller last displayed.
        int startExp = ConvertUtils.getInt(tvAdsReward.getText().toString());
        int adsExp = awardInfo.getAdExp();
        // After a 700ms delay the animated fraction runs from 0 to 1 over 440ms at a linear rate.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(440);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The reward is scaled by the fraction and truncated. With start 12 and reward 10,
                // a fraction of 0.55 shows "+17" and the final frame at 1 shows "+22".
                int animExp = (int) (adsExp * value);
                int noVipExp = startExp + animExp;
                if (tvAdsReward != null) {
                    tvAdsReward.setText(getExpNumText(noVipExp));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (tvAdsReward != null) {
                    // The number turns highlight red when the count-up begins, after the start
                    // delay, and keeps that colour afterwards.
                    tvAdsReward.setTextColor(Color.parseColor("#FF3463"));
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setStartDelay(700);
        animator.start();
    }

    public void showLevelChange(final BaseFragment baseFragment, RelativeLayout root, final GameLevelInfo levelInfo, int oldLevel) {
        if (root == null || levelInfo == null) {
            return;
        }
        // Same container lookup as showAdsAwardAnim. It is final because the delayed lambda
        // captures it.
        final RelativeLayout rl_insignia_novip;
        if (root.findViewById(R.id.rl_insignia) != null) {
            rl_insignia_novip = root.findViewById(R.id.rl_insignia);
        } else {
            rl_insignia_novip = root;
        }

        String insigniaUrl = getGameInsigniaUrl(levelInfo.getLevel());
        final SogameDraweeView sdvInsignia = rl_insignia_novip.findViewById(R.id.sdv_insignia);
        final SogameDraweeView sdvInsigniaNew = rl_insignia_novip.findViewById(R.id.sdv_insignia_new);
        // The current-level insignia is loaded first. When the level is unchanged it is the only
        // visible result.
        sdvInsignia.setImageURIOriginal(insigniaUrl);

        final int levelChangeStatus = getLevelChangeStatus(levelInfo, oldLevel);
        if (LEVEL_UNCHANGE != levelChangeStatus) {
            // While a change is pending, the old level's insignia is shown on the overlay view and
            // the new one is hidden. showChangeLevelAnim later reverses this.
            sdvInsigniaNew.setVisibility(View.VISIBLE);
            String url = getGameInsigniaUrl(oldLevel);
            sdvInsigniaNew.setImageURIOriginal(url);
            sdvInsignia.setVisibility(View.INVISIBLE);
            if (LEVEL_CHANGE_UP == levelChangeStatus) {
                // A level-up waits 1500ms on the fragment's UI handler before animating. A
                // level-down animates at once, so baseFragment is only used for the level-up case.
                baseFragment.postDelayedInUIHandler(() -> showChangeLevelAnim(rl_insignia_novip, levelInfo.getLevel(), levelChangeStatus), 1500L);
            } else {
                showChangeLevelAnim(rl_insignia_novip, levelInfo.getLevel(), levelChangeStatus);
            }
        }
    }

    private String getGameInsigniaUrl(int level) {
        GameLevelConfig.SubLevelInfo levelInfo = GameLevelConfig.getLevelInfo(level);
        if (levelInfo != null) {
            return levelInfo.bigMedalPic;
        }
        // An unknown level yields an empty URL, which is passed straight to the insignia view.
        return "";
    }

    private int getLevelChangeStatus(GameLevelInfo levelInfo, int oldLevel) {
        if (levelInfo == null) {
            return LEVEL_UNCHANGE;
        }
        // For example, a new level 4 against old level 3 is UP, 2 against 3 is DOWN, and 3 against
        // 3 is UNCHANGE.
        if (levelInfo.getLevel() > oldLevel) {
            return LEVEL_CHANGE_UP;
        } else if (levelInfo.getLevel() < oldLevel) {
            return LEVEL_CHANGE_DOWN;
        } else {
            return LEVEL_UNCHANGE;
        }
    }

    private void showChangeLevelAnim(View root, int level, int levelChangeStatus) {
        if (root == null) {
            return;
        }

        if (LEVEL_CHANGE_UP == levelChangeStatus) {
            LottieAnimationView animationView = null;
            // On the first level-up the ViewStub is inflated. Inflating replaces the stub in the
            // hierarchy, so on later calls the stub is gone and the already inflated Lottie view
            // is found by lottie_level_upgrade instead.
            ViewStub stubLevel = root.findViewById(R.id.stub_level_upgrade);
            if (stubLevel != null) {
                animationView = (LottieAnimationView) stubLevel.inflate();
            } else {
                animationView = root.findViewById(R.id.lottie_level_upgrade);
            }
            if (animationView != null) {
                animationView.setVisibility(View.VISIBLE);
                animationView.setAnimation("lottie/game_over_level_upgrade.json");
                animationView.playAnimation();
                final LottieAnimationView lottie = animationView;
                animationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (lottie != null) {
                            // The level-up Lottie hides itself once it finishes, leaving the
                            // layout as it was for the next time it is needed.
                            lottie.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
        final SogameDraweeView sdvInsignia = root.findViewById(R.id.sdv_insignia);
        final SogameDraweeView sdvInsigniaNew = root.findViewById(R.id.sdv_insignia_new);
        // Runs AnimationUtils' scale-and-alpha animation on the old-level overlay with 1 and 0 as
        // the arguments. This applies to both up and down changes. Only its end starts the reveal
        // of the new insignia.
        AnimationUtils.showScaleAndAlphaAnimation(sdvInsigniaNew, 1, 0, sdvInsigniaNew, 1, 0)
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (sdvInsignia != null && sdvInsigniaNew != null) {
                            // The visibility swap happens before the reverse 0-to-1 animation, so
                            // the new-level insignia is visible while it animates in and the
                            // overlay is gone.
                            sdvInsignia.setVisibility(View.VISIBLE);
                            sdvInsigniaNew.setVisibility(View.GONE);
                            AnimationUtils.showScaleAndAlphaAnimation(sdvInsignia, 0, 1, sdvInsignia, 0, 1);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    public void setLevelProgress(ProgressBar pbProgress, GameLevelInfo levelInfo) {
        if (levelInfo == null || pbProgress == null) {
            return;
        }

        // The bar is reset to 0 first, so the animation always starts from empty even when the bar
        // already held a value.
        pbProgress.setProgress(0);
        // Percent of the way to the next level. Exp 30 of 120 gives 25. A non-positive upgrade
        // threshold is treated as a full bar of 100.
        int progress = levelInfo.getUpgradeExp() > 0 ? (int) (levelInfo.getExp() * 1f / levelInfo.getUpgradeExp() * 100) : 100;
        ObjectAnimator animator = ObjectAnimator.ofInt(pbProgress, "progress", 0, progress);
        // The duration grows with the filled amount at 20ms per percent. 25 takes 500ms and a full
        // bar takes 2000ms.
        animator.setDuration(progress * 20).start();
    }
}
