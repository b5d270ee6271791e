/*
 * One-shot pre-draw hook that fits the share layout to a fixed aspect ratio within the screen
 * gaps. It stores the resulting scale against the share width and lays out the content at the new
 * size.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.log.Logger;

class LayoutSizeAdjuster implements ViewTreeObserver.OnPreDrawListener {

    final GameShareRankLevelLayout layout;

    LayoutSizeAdjuster(GameShareRankLevelLayout rankLevelLayout) {
        layout = rankLevelLayout;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run only for the first draw.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        int w = layout.getWidth();
        if (w > ScreenMetrics.getShortSide() - GameShareRankLevelLayout.bottomGap * 2) {
            w = ScreenMetrics.getShortSide() - GameShareRankLevelLayout.bottomGap * 2;
        }
        // Height comes from width at the fixed ratio, rounded: a w of 640 gives 640 / 0.77294683 ≈
        // 828.
        int h = (int) (w / 0.77294683F + 0.5);
        // If that height exceeds the view height less both top gaps, the height is capped and the
        // width is recomputed from it, keeping the ratio.
        if (h > layout.getHeight() - GameShareRankLevelLayout.topGap * 2) {
            h = layout.getHeight() - GameShareRankLevelLayout.topGap * 2;
            w = (int) (h * 0.77294683F + 0.5);
        }
        layout.scale = w * 1.0f / GameShareRankLevelLayout.shareWidth;
        Logger.info("GameShareRankLevelLayout",
                "this:" + layout.getWidth() + " " + layout.getHeight() + " " + GameShareRankLevelLayout.shareWidth + " " + GameShareRankLevelLayout.shareHeight + " w:" + w + " h:" + h + " ratio:" + layout.scale);
        // For constraint parents, the new params keep only the four copied constraints; other
        // parents get width and height set in place.
        if (layout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
            ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(w, h);
            params2.topToTop = params.topToTop;
            params2.startToStart = params.startToStart;
            params2.bottomToTop = params.bottomToTop;
            params2.endToEnd = params.endToEnd;
            layout.setLayoutParams(params2);
            layout.requestLayout();
        } else {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = w;
            params.height = h;
        }
        layout.layoutContent(w, h);
        // Returning false cancels this draw pass, so the next one uses the new size.
        return false;
    }
}
