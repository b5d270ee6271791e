/*
 * Wraps the image and background bitmap resources in PressableBitmapDrawable so both change alpha
 * with the view's drawable state. The XML constructor reads the src and bg attributes and passes
 * them through the overridden setters. Each setter remembers the last id it received, so passing
 * the same id again does not rebuild the drawable.
 */
package com.kwai.chat.components.commonview.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.R;

/**
 * 图片和背景在按下状态时改变alpha的ImageView
 */

public class AlphaAnimatedImageView extends BaseImageView {

    /**
     * Last resource ids given to each setter; 0 means none, which is also what the XML constructor
     * passes when an attribute is missing.
     */
    private int backgroundResId = 0;
    private int imageResId = 0;

    public AlphaAnimatedImageView(Context context) {
        super(context);
    }

    public AlphaAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaAnimatedImageView);
        int resid = a.getResourceId(R.styleable.AlphaAnimatedImageView_src, 0);
        int backgroundResid = a.getResourceId(R.styleable.AlphaAnimatedImageView_bg, 0);
        a.recycle();
        setImageResource(resid);
        setBackgroundResource(backgroundResid);
    }

    @Override
    public void setImageResource(int resId) {
        // A new drawable is built only for a positive id that differs from the stored one, so 0 or
        // a repeated id keeps the current image, though the id is still recorded below. The
        // resource must load as a BitmapDrawable, or the cast throws ClassCastException.
        if (resId > 0 && imageResId != resId) {
            BitmapDrawable d = new PressableBitmapDrawable(getResources(),
                    ((BitmapDrawable) this.getResources().getDrawable(resId)).getBitmap());
            setImageDrawable(d);
        }
        imageResId = resId;
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Same rule as the image setter: only a new positive id replaces the background, and the
        // resource must be a bitmap.
        if (resId > 0 && backgroundResId != resId) {
            BitmapDrawable d = new PressableBitmapDrawable(getResources(),
                    ((BitmapDrawable) this.getResources().getDrawable(resId)).getBitmap());
            setBackgroundDrawable(d);
        }
        backgroundResId = resId;
    }
}
