/*
 * An overlay for the intimacy-medal badge and its ring progress bar, plus a multi-stage level-up
 * animation. showLevel() puts the overlay back in its static state for a level index and progress.
 * playUpgradeAnim() dims the background and flies the badge to the centre image. It hands its
 * arguments to ComposeMedalAnimationListener, while showUpgradeText() and fadeOut() start further
 * stages and pass the same index, progress and callback to MedalAnimEndListener and
 * MedalAnimCallbackListener. setTopOffset/setBottomOffset move the badge and ring down by the sum
 * of both offsets.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.ui.RingProgressBar;

public class ComposeMedalAnimLayout extends FrameLayout {

    private View animBg;
    RingProgressBar progressBar;
    BaseImageView levelFaceImage;
    BaseImageView levelFaceCenterImage;
    BaseImageView shiningBg;
    BaseTextView targetTipText;
    BaseTextView targetLevelText;
    LottieAnimationView uplevelAnim;
    private FrameLayout contentLayout;

    /**
     * Set true when an upgrade starts, and while true showLevel keeps the ring invisible. This
     * class never sets it back to false; the field is package-visible.
     */
    boolean animating = false;

    /**
     * Base top margins are read from the layout the first time applyMargins runs. Zero means not
     * yet read.
     */
    private int progressBaseMargin;
    private int imageBaseMargin;
    private int topOffset;
    private int bottomOffset;

    public ComposeMedalAnimLayout(@NonNull Context context) {
        super(context);
    }

    public ComposeMedalAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeMedalAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        animBg = findViewById(R.id.view_medal_anim_bg);
        progressBar = (RingProgressBar) findViewById(R.id.pgbar_uplevel_progress);
        levelFaceImage = (BaseImageView) findViewById(R.id.img_medal_levelface);
        levelFaceCenterImage = (BaseImageView) findViewById(R.id.img_medal_levelface_center);
        shiningBg = (BaseImageView) findViewById(R.id.img_uplevel_shining_bg);
        targetTipText = (BaseTextView) findViewById(R.id.txt_uplevel_target_tip);
        targetLevelText = (BaseTextView) findViewById(R.id.txt_uplevel_target_level);
        uplevelAnim = (LottieAnimationView) findViewById(R.id.lottie_medal_uplevel);
        contentLayout = (FrameLayout) findViewById(R.id.fl_medal_content);
        levelFaceImage.setOnClickListener(new ComposeMedalDialogClickListener(this));
    }

    /**
     * Hides every animation-stage view first, so calling this mid-animation snaps back to the
     * static badge.
     */
    public void showLevel(int orgViewIndex, int progress) {
        levelFaceCenterImage.setVisibility(View.INVISIBLE);
        uplevelAnim.setVisibility(View.INVISIBLE);

        animBg.clearAnimation();
        animBg.setVisibility(View.GONE);

        contentLayout.clearAnimation();
        shiningBg.setVisibility(View.INVISIBLE);
        targetLevelText.setVisibility(View.GONE);
        targetTipText.setVisibility(View.GONE);

        // Index 6 hides both badge and ring. Indices 0–5 each pick a badge drawable and ring
        // colour, and any other value keeps whatever images and colour were set before.
        if (orgViewIndex == 6) {
            progressBar.setVisibility(View.GONE);
            levelFaceImage.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(animating ? View.INVISIBLE : View.VISIBLE);
            levelFaceImage.setVisibility(View.VISIBLE);
        }

        switch (orgViewIndex) {
            case 0:
                levelFaceImage.setImageResource(R.drawable.intimacy_process_1);
                levelFaceCenterImage.setImageResource(R.drawable.intimacy_process_1);
                progressBar.setRingColor(getResources().getColor(R.color.medal_color_level1));
                break;
            case 1:
                levelFaceImage.setImageResource(R.drawable.intimacy_process_2);
                levelFaceCenterImage.setImageResource(R.drawable.intimacy_process_2);
                progressBar.setRingColor(getResources().getColor(R.color.medal_color_level2));
                break;
            case 2:
                levelFaceImage.setImageResource(R.drawable.intimacy_process_3);
                levelFaceCenterImage.setImageResource(R.drawable.intimacy_process_3);
                progressBar.setRingColor(getResources().getColor(R.color.medal_color_level3));
                break;
            case 3:
                levelFaceImage.setImageResource(R.drawable.intimacy_process_4);
                levelFaceCenterImage.setImageResource(R.drawable.intimacy_process_4);
                progressBar.setRingColor(getResources().getColor(R.color.medal_color_level4));
                break;
            case 4:
                levelFaceImage.setImageResource(R.drawable.intimacy_process_5);
                levelFaceCenterImage.setImageResource(R.drawable.intimacy_process_5);
                progressBar.setRingColor(getResources().getColor(R.color.medal_color_level5));
                break;
            case 5:
                levelFaceImage.setImageResource(R.drawable.intimacy_process_6);
                levelFaceCenterImage.setImageResource(R.drawable.intimacy_process_6);
                progressBar.setRingColor(getResources().getColor(R.color.medal_color_level6));
                break;
            default:
                break;
        }
        // Progress is applied even when the ring has just been hidden.
        progressBar.setProgress(progress);
    }

    public void playUpgradeAnim(int orgViewIndex, int progress, String upgradeText, final ViewActionCallback callback) {
        animating = true;
        animBg.setVisibility(View.VISIBLE);
        animBg.setBackgroundColor(Color.BLACK);

        // fillAfter keeps the background at 60% black once the 800 ms fade ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.6f);
        alphaAnimation.setDuration(800L);
        alphaAnimation.setFillAfter(true);
        animBg.startAnimation(alphaAnimation);

        int levelImageWidth = levelFaceImage.getWidth();
        // Before layout the badge width is 0, so 45 dp is used instead to avoid dividing by zero
        // in the scale below.
        if (levelImageWidth == 0) {
            levelImageWidth = DisplayUtils.dpToPx(getContext(), 45);
        }

        // The target is the centre image's midpoint. Either coordinate falls back to half of this
        // layout's size when it computes to 0.
        int targetX = levelFaceCenterImage.getLeft() + levelFaceCenterImage.getWidth() / 2;
        if (targetX == 0) {
            targetX = getWidth() / 2;
        }
        int targetY = levelFaceCenterImage.getTop() + levelFaceCenterImage.getHeight() / 2;
        if (targetY == 0) {
            targetY = getHeight() / 2;
        }

        AnimationSet animationSet = new AnimationSet(false);

        // The scale grows the badge to the badge drawable's intrinsic width. For example, a 270 px
        // drawable on a 135 px badge gives 2. Each translation is divided by that scale because
        // the set applies the scale about the badge centre after the translation, which multiplies
        // the shift. A 90 px move becomes 45, which doubles back to 90 on screen. The badge centre
        // is taken as left/top plus half its width on both axes.
        float scale = 1.0f * getResources().getDrawable(R.drawable.intimacy_process_1).getIntrinsicWidth() / levelImageWidth;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, (targetX - (levelFaceImage.getLeft() + levelImageWidth / 2)) / scale,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, (targetY - (levelFaceImage.getTop() + levelImageWidth / 2)) / scale
        );
        translateAnimation.setDuration(800L);
        animationSet.addAnimation(translateAnimation);

        Logger.log("anim step1 scale = " + scale);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800L);
        animationSet.addAnimation(scaleAnimation);
        // The listener receives every argument, so the next stage runs with the same level,
        // progress, text and callback.
        animationSet.setAnimationListener(new ComposeMedalAnimationListener(this, orgViewIndex, progress, upgradeText, callback));
        levelFaceImage.startAnimation(animationSet);
    }

    final void showUpgradeText(int orgViewIndex, int progress, String upgradeText, ViewActionCallback callback) {
        // Turns the shining background 120° around its centre over 2 s and holds that angle after
        // the end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 120, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new MedalAnimEndListener(this, orgViewIndex, progress, callback));
        shiningBg.startAnimation(rotateAnimation);

        SpannableString spannable = new SpannableString(String.format(getResources().getString(R.string.compose_medal_tip1), upgradeText));
        // Colours from offset 4 for upgradeText.length() + 1 characters. For "abc" that is offsets
        // 4–8. setSpan throws if the formatted tip is shorter than that end, and a null
        // upgradeText throws before formatting completes.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color2)), 4, upgradeText.length() + 4 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        targetTipText.setText(spannable);

        String upgradeLevelText = String.format(getResources().getString(R.string.compose_medal_tip2), orgViewIndex);
        targetLevelText.setText(upgradeLevelText);
        // Loads the Lottie asset by path and plays it once.
        uplevelAnim.setAnimation("lottie/medal_uplevel.json");
        uplevelAnim.loop(false);
        uplevelAnim.playAnimation();
    }

    final void fadeOut(int orgViewIndex, int progress, final ViewActionCallback callback) {
        // Fades the content from 0.6 to 0 over 800 ms. Without fillAfter, the content is drawn at
        // full opacity again after the end unless the listener hides it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 0.0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setAnimationListener(new MedalAnimCallbackListener(this, callback, orgViewIndex, progress));
        contentLayout.startAnimation(alphaAnimation);
    }

    public void setTopOffset(int topOffset) {
        // The margins are recomputed only when the offset actually changes.
        if (this.topOffset != topOffset) {
            this.topOffset = topOffset;
            applyMargins();
        }
    }

    public void setBottomOffset(int bottomOffset) {
        if (this.bottomOffset != bottomOffset) {
            this.bottomOffset = bottomOffset;
            applyMargins();
        }
    }

    private void applyMargins() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) levelFaceImage.getLayoutParams();
        if (imageBaseMargin == 0) {
            imageBaseMargin = layoutParams.topMargin;
        }
        // Both offsets add to the base. For example, base 40, top 20 and bottom 10 give a top
        // margin of 70.
        layoutParams.topMargin = imageBaseMargin + topOffset + bottomOffset;
        levelFaceImage.setLayoutParams(layoutParams);
        layoutParams = (LayoutParams) progressBar.getLayoutParams();
        if (progressBaseMargin == 0) {
            progressBaseMargin = layoutParams.topMargin;
        }
        layoutParams.topMargin = progressBaseMargin + topOffset + bottomOffset;
        progressBar.setLayoutParams(layoutParams);
    }
}
