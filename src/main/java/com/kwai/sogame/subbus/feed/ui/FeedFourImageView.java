/*
 * Multi-image feed card for four images, which overrides the span count to lay them out two per
 * row.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.util.AttributeSet;

public class FeedFourImageView extends FeedMultiImageView {

    public FeedFourImageView(Context context) {
        super(context);
    }

    public FeedFourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedFourImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Two columns put four images in a 2 x 2 grid.
     */
    @Override
    protected int getSpanCount() {
        return 2;
    }
}
