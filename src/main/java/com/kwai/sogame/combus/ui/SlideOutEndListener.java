/*
 * Runs when the volume panel's slide-out animation ends. If the panel still has a controller, it
 * reports a zero setting for each seek bar left at 0, asks the controller to hide the panel and
 * then clears the controller.
 */
package com.kwai.sogame.combus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

class SlideOutEndListener extends AnimatorListenerAdapter {

    final SlideOutRunnable owner;

    SlideOutEndListener(SlideOutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Because the controller is cleared below, a second end callback does nothing.
        if (owner.view.controller != null) {
            if (owner.view.gameSeekBar.getProgress() == 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("value", 0);
                StatisticsReporter.report("GAME_VOICE_SETTING", params);
            }
            if (owner.view.micSeekBar.getProgress() == 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("value", 0);
                StatisticsReporter.report("LINK_MIC_VOCIE_SETTING", params);
            }
            owner.view.controller.hideVolumePanel();
            owner.view.controller = null;
        }
    }
}
