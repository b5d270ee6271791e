/*
 * A full-screen white loading overlay for a game, inflated from a layout with a back arrow, a
 * looping Lottie animation and a text label. Every constructor reaches initView, so the animation
 * starts as soon as the view exists and runs until stopLoadingAnimation is called. Callers show or
 * hide the arrow, attach its click listener and change the label through getLoadingText.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.R;

public class GameLoadingView extends RelativeLayout {

    protected ImageView backImage;
    protected LottieAnimationView loadingAnimation;
    protected TextView loadingText;

    public GameLoadingView(Context context) {
        this(context, null);
    }

    public GameLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_game_loading, this);
        // These params fill the parent in both directions when the view is added to a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.white));
        // A clickable overlay consumes touches, so views underneath do not receive them while
        // loading is shown.
        setClickable(true);
        backImage = (ImageView) view.findViewById(R.id.iv_back);
        loadingAnimation = (LottieAnimationView) view.findViewById(R.id.lottie_game_loading);
        loadingText = (TextView) view.findViewById(R.id.tv_loading);

        // The view ids above must already be resolved here, because startLoadingAnimation uses
        // loadingAnimation directly.
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        loadingAnimation.setAnimation("lottie/game_loading.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
    }

    /**
     * The null check guards a call made before initView has assigned the field. Cancelling also
     * ends the endless loop set in startLoadingAnimation.
     */
    public void stopLoadingAnimation() {
        if(loadingAnimation != null){
            loadingAnimation.cancelAnimation();
        }
    }

    public void setBackVisible(boolean isVisible) {
        if (isVisible) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }
    }

    public void setBackClickListener(TitleClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    public TextView getLoadingText(){
        return loadingText;
    }
}
