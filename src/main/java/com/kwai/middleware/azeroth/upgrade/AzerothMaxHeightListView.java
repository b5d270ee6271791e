/*
 * Gives a ListView an optional upper limit on its measured height. The limit is read from the
 * maxHeight styleable attribute at construction and applied after the normal ListView measurement.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.kwai.middleware.azeroth.R;

public class AzerothMaxHeightListView extends ListView {

  private int maxHeight;

  public AzerothMaxHeightListView(Context context) {
    this(context, null);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.listViewStyle);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadAttributes(context, attrs);
  }

  private void loadAttributes(Context context, AttributeSet attrs) {
    // A missing attribute yields 0, which onMeasure treats as no cap; the TypedArray is recycled
    // right after this single read.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AzerothMaxHeightListView);
    this.maxHeight = typedArray
        .getDimensionPixelSize(R.styleable.AzerothMaxHeightListView_maxHeight, 0);
    typedArray.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only the height is capped: a list that measures 900px with maxHeight 600 ends at 600, and
    // one measuring 400 stays at 400.
    setMeasuredDimension(getMeasuredWidth(),
        maxHeight > 0 ? Math.min(getMeasuredHeight(), maxHeight) : getMeasuredHeight());
  }

}
