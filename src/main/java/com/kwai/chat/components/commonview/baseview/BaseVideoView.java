/*
 * VideoView subclass with no added behavior; its three constructors only forward to the matching
 * VideoView constructors.
 */
package com.kwai.chat.components.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BaseVideoView extends VideoView {

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
