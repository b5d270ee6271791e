package com.kwai.sogame.subbus.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * End of the exp count-up: CountUpTextUpdater has already written the final value; a cancelled
 * count-up leaves the number where it stopped. Only makes sure the number is laid out again.
 */
class ExpNumberEndListener extends AnimatorListenerAdapter {
    final GameResultViewHelper owner;
    final TextView textView;

    ExpNumberEndListener(GameResultViewHelper owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (textView != null) {
            textView.requestLayout();
        }
    }
}
