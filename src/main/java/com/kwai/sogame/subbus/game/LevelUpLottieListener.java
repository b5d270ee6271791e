package com.kwai.sogame.subbus.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Hides the level-upgrade lottie once it has played (it is shown again on the next upgrade).
 */
class LevelUpLottieListener extends AnimatorListenerAdapter {
    final GameResultViewHelper owner;
    final LottieAnimationView lottieView;

    LevelUpLottieListener(GameResultViewHelper owner, LottieAnimationView lottieView) {
        this.owner = owner;
        this.lottieView = lottieView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (lottieView != null) {
            lottieView.setVisibility(View.GONE);
        }
    }
}
