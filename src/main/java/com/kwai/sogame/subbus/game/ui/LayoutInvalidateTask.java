/*
 * Posted task that has the layout's listener bind its click handlers once a background bitmap is
 * set, then always redraws the layout.
 */
package com.kwai.sogame.subbus.game.ui;

class LayoutInvalidateTask implements Runnable {

    final LayoutBitmapCallback callback;
    final GameShareRankLevelLayout layout;

    LayoutInvalidateTask(LayoutBitmapCallback bitmapCallback, GameShareRankLevelLayout rankLevelLayout) {
        callback = bitmapCallback;
        layout = rankLevelLayout;
    }

    @Override
    public void run() {
        if (layout.listener != null && layout.backgroundBitmap != null) {
            layout.listener.bindClickListeners();
        }
        layout.invalidate();
    }
}
