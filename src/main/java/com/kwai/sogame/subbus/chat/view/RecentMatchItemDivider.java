/*
 * Spaces single-span grid cells in two columns. Even adapter positions get 12dp on the left and
 * 6dp on the right, odd ones the reverse, and cells spanning more than one column get no offset.
 */
package com.kwai.sogame.subbus.chat.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

public class RecentMatchItemDivider extends RecyclerView.ItemDecoration {

  private Drawable divider;

  public RecentMatchItemDivider() {
    super();
    divider = new ColorDrawable(Color.WHITE);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Parity comes from the adapter position, so full-width items in the list also shift which
    // side later cells treat as outer.
    int position = parent.getChildAdapterPosition(view);
    // The cast requires the RecyclerView to use a `GridLayoutManager`.
    GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
    int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
    if (spanSize == 1) {  // only single-span cells get horizontal spacing
      int left;
      int right;
      if (position % 2 == 0) {
        left = dpToPx(12);
        right = dpToPx(6);
      } else {
        left = dpToPx(6);
        right = dpToPx(12);
      }
      outRect.set(left, 0, right, 0);
    }
  }

  private int dpToPx(float dp) {
    return DisplayUtils.dip2px(AppContext.getContext(), dp);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
  }
}
