/*
 * Lays out the guide's bubble and arrow once, after the guide's first global layout. If an anchor
 * view is set, it recomputes the vertical offset from the anchor exactly as AnchorLayoutListener
 * does. It then calls layoutTextView and layoutArrowView, which need the guide's measured width.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.ViewTreeObserver;

class UserGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserGuideView guide;
    final int anchorType;

    UserGuideLayoutListener(UserGuideView guide, int anchorType) {
        this.guide = guide;
        this.anchorType = anchorType;
    }

    @Override
    public void onGlobalLayout() {
        if (!guide.dismissed) {
            // Without an anchor, the offsets passed to show are kept as given.
            if (guide.anchorView != null) {
                if (anchorType == 0) {
                    guide.bottomOffset = guide.anchorView.getBottom() + guide.anchorGap;
                } else {
                    guide.topOffset = guide.anchorView.getTop() - guide.anchorGap - guide.bubbleHeight;
                }
            }
            // Text goes first because layoutTextView may rewrite offsetStart, and layoutArrowView
            // reads that value.
            guide.layoutTextView();
            guide.layoutArrowView();
        }
        // This is a one-shot listener. It is removed even when the guide was dismissed first.
        guide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
