/*
 * Positions a guide bubble against an anchor view once that anchor has been laid out. It is
 * registered by UserGuideView.showAnchored. It makes the hidden bubble and arrow visible and
 * writes one vertical offset into the guide's shared fields. It never lays the children out
 * itself.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserGuideView guide;
    final int anchorType;
    final View anchor;

    AnchorLayoutListener(UserGuideView guide, int anchorType, View anchor) {
        this.guide = guide;
        this.anchorType = anchorType;
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        // After a dismiss the children stay hidden and the offsets are left alone. The listener is
        // still removed below.
        if (!guide.dismissed) {
            guide.textView.setVisibility(View.VISIBLE);
            guide.arrowView.setVisibility(View.VISIBLE);
            // This is the guide's arrowDirection. With 0, bottomOffset is set, for example anchor
            // bottom 300 plus gap 10 gives 310. With topOffset left at 0, that makes
            // layoutTextView pick bottom gravity.
            if (anchorType == 0) {
                guide.bottomOffset = anchor.getBottom() + guide.anchorGap;
            } else {
                // This is the top of the anchor minus the gap and the bubble height. For example
                // 500 - 10 - 120 = 370, and with bottomOffset 0 the bubble then uses top gravity.
                guide.topOffset = anchor.getTop() - guide.anchorGap - guide.bubbleHeight;
            }
        }
        // The listener removes itself, so it runs only on the first global layout after it is
        // registered.
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
