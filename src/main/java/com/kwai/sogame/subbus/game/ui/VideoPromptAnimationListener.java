package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the video prompt has faded in, the play icon starts pulsing to point at the playback.
 */
class VideoPromptAnimationListener extends AnimatorListenerAdapter {
    final GameResultFragment fragment;

    VideoPromptAnimationListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.playPlayIconPulse();
    }
}
