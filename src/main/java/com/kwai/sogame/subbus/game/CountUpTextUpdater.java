/*
 * Animator update listener that counts a score shown in a TextView from startValue toward
 * startValue plus delta, formatting each step with the owner's buildSignedScore.
 */
package com.kwai.sogame.subbus.game;

import android.animation.ValueAnimator;
import android.widget.TextView;

class CountUpTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final GameResultViewHelper owner;
    final int delta;
    final int startValue;
    final TextView textView;

    CountUpTextUpdater(GameResultViewHelper owner, int delta, int startValue, TextView textView) {
        this.owner = owner;
        this.delta = delta;
        this.startValue = startValue;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects a float animator. The fraction scales delta and is truncated toward zero; for
        // example, delta 50 at 0.5 gives 25, so the text shows startValue + 25.
        Float val = (Float) animation.getAnimatedValue();
        int now = (int) ((float) this.delta * val.floatValue());
        int current = this.startValue + now;
        if (this.textView != null) {
            this.textView.setText(owner.buildSignedScore(current));
        }

    }
}
