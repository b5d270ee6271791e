/*
 * Image view that wraps bitmap resources for both the image and the background in
 * AlphaAnimatedDrawable. Two fields remember the last id passed to each setter, so repeating an id
 * does not rebuild the drawable. The attribute constructor reads both ids from CommonViewAttrs and
 * routes them through the overridden setters.
 */
package com.kwai.chat.commonview.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.kwai.chat.commonview.CommonViewAttrs;
import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedDrawable;

public class AlphaAnimatedImageView extends BaseImageView {

    private int backgroundResId = 0;    // 背景图片id
    private int imageResId = 0;        // 前景图片id

    public AlphaAnimatedImageView(Context context) {
        super(context);
    }

    public AlphaAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CommonViewAttrs.STYLEABLE);
        // A missing attribute yields 0, which the setters record without loading any drawable.
        int imageResource = typedArray.getResourceId(CommonViewAttrs.IMAGE_RES_ID, 0);
        int backgroundResource = typedArray.getResourceId(CommonViewAttrs.BACKGROUND_RES_ID, 0);
        // Recycled before the setters run; the typed array must not be read after this.
        typedArray.recycle();
        setImageResource(imageResource);
        setBackgroundResource(backgroundResource);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setImageResource(int imageRes) {
        // Example: setImageResource(R) twice builds one drawable. setImageResource(0) then keeps
        // the shown drawable but clears the stored id, so a later call with R builds it again.
        if (imageRes > 0 && imageResId != imageRes) {
            // The resource must be a BitmapDrawable or the cast throws; its bitmap is wrapped in a
            // new AlphaAnimatedDrawable.
            setImageDrawable(new AlphaAnimatedDrawable(getResources(), ((BitmapDrawable) getResources()
                    .getDrawable(imageRes)).getBitmap()));
        }
        // Recorded even when the id is 0 or negative and nothing was loaded.
        imageResId = imageRes;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundResource(int backgroundRes) {
        // Same rule as setImageResource: only a positive id that differs from the last one builds
        // a new drawable from a bitmap resource.
        if (backgroundRes > 0 && backgroundResId != backgroundRes) {
            setBackgroundDrawable(new AlphaAnimatedDrawable(getResources(), ((BitmapDrawable) getResources()
                    .getDrawable(backgroundRes)).getBitmap()));
        }
        backgroundResId = backgroundRes;
    }
}
