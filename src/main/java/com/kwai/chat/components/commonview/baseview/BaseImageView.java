/*
 * ImageView subclass with no added behavior; each of its three constructors only forwards its
 * arguments to the matching ImageView constructor.
 */
package com.kwai.chat.components.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
