/*
 * Moves the out dialog's emoji bubble through three positions in turn, each time scaling it in and
 * showing a random emoji from the dialog's list. It advances the dialog's emojiIndex and reposts
 * the dialog's own cycleTask every second on the dialog's handler, so the loop continues until
 * onStop clears that handler.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import java.util.Random;

import com.kwai.sogame.combus.util.AnimationHelper;

final class EmojiCycleRunnable implements Runnable{

    final WhoSpyOutDialog dialog;

    EmojiCycleRunnable(WhoSpyOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // emojiIndex modulo 3 picks the spot: indexes 0, 1, 2 and 3 give left, right, bottom-right
        // and then left again.
        switch (dialog.emojiIndex % 3) {
            case 0:
                dialog.emojiContent.setLayoutParams(dialog.layoutEmojiLeft());
                AnimationHelper.scaleIn(dialog.emojiContent);
                int next = new Random().nextInt(dialog.emojiResIds.length);
                dialog.emojiIv.setImageResource(dialog.emojiResIds[next]);
                break;
            case 1:
                dialog.emojiContent.setLayoutParams(dialog.layoutEmojiRight());
                AnimationHelper.scaleIn(dialog.emojiContent);
                next = new Random().nextInt(dialog.emojiResIds.length);
                dialog.emojiIv.setImageResource(dialog.emojiResIds[next]);
                break;
            case 2:
                dialog.emojiContent.setLayoutParams(dialog.layoutEmojiBottomRight());
                AnimationHelper.scaleIn(dialog.emojiContent);
                next = new Random().nextInt(dialog.emojiResIds.length);
                dialog.emojiIv.setImageResource(dialog.emojiResIds[next]);
                break;
            default:
                break;
        }
        dialog.emojiIndex++;
        dialog.handler.postDelayed(dialog.cycleTask, 1000);
    }
}
