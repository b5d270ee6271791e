/*
 * VideoView subclass with only the two attribute-taking constructors, so it can be inflated from a
 * layout but not built from a Context alone.
 */
package com.kwai.chat.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BaseVideoView extends VideoView {

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
