/*
 * A full-screen white overlay that inflates the loading layout, plays a looping Lottie animation
 * from construction onward, and lets callers show or hide a back button, attach its click listener
 * and reach the loading text.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

/**
 *
 * Game loading
 */

public class GameLoadingView extends RelativeLayout {

    protected ImageView backImageView;
    protected LottieAnimationView lottieView;
    protected TextView loadingText;

    public GameLoadingView(Context context) {
        this(context, null);
    }

    public GameLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_game_loading, this);
        // Its FrameLayout match-parent params make it fill a FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.white));
        // Being clickable, it consumes touches, so views beneath the overlay do not receive them.
        setClickable(true);

        backImageView = (ImageView) findViewById(R.id.iv_back);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_game_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);

        // The animation starts as soon as the view is built; callers stop it with
        // cancelLoadingAnimation.
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        lottieView.setAnimation("lottie/game_loading.json");
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    /**
     * Null-checked so it can be called safely on any instance.
     */
    public void cancelLoadingAnimation() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    public void setBackVisible(boolean visible) {
        if (visible) {
            backImageView.setVisibility(VISIBLE);
        } else {
            backImageView.setVisibility(GONE);
        }
    }

    public void setBackClickListener(SafeClickListener listener) {
        backImageView.setOnClickListener(listener);
    }

    public TextView getLoadingText() {
        return loadingText;
    }
}
