package com.kwai.sogame.subbus.glory.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the gold coin hint while the coin animation plays and hides it again when it ends.
 */
class GoldCoinAnimatorListener extends AnimatorListenerAdapter {
    final UserGloryInCategoryPageActivity activity;
    final TextView goldCoinView;

    GoldCoinAnimatorListener(UserGloryInCategoryPageActivity activity, TextView goldCoinView) {
        this.activity = activity;
        this.goldCoinView = goldCoinView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        goldCoinView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        goldCoinView.setVisibility(View.GONE);
    }
}
