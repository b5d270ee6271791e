package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

public class FeedTabTv extends BaseTextView {

    private int selectedIndex = -1;

    public FeedTabTv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after the super call, so it overrides any text size given in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    public FeedTabTv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

}
