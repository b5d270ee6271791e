/*
 * SogameDraweeView that always measures square, taking its side from the width worked out by
 * normal measuring.
 */
package com.kwai.sogame.combus.fresco;

import android.content.Context;
import android.util.AttributeSet;

public class SquareDraweeView extends SogameDraweeView {
    public SquareDraweeView(final Context context, final com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super( context, hierarchy );
    }

    public SquareDraweeView(final Context context) {
        super( context );
    }

    public SquareDraweeView(final Context context, final AttributeSet attrs) {
        super( context, attrs );
    }

    public SquareDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        int width = getMeasuredWidth();

        // super.onMeasure must run first so getMeasuredWidth is filled in; the height spec is then
        // ignored, e.g. a view measured at 200x50 ends up 200x200.
        setMeasuredDimension( width, width );
    }
}
