/*
 * Adds a gap under each item of a RecyclerView in the draw-guess activity: the bottom offset is 5
 * dp converted to pixels, and the other sides are left untouched.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class DrawGuessItemDecoration extends RecyclerView.ItemDecoration {
    final DrawGuessActivity activity;

    DrawGuessItemDecoration(DrawGuessActivity activity){
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = DisplayUtils.dpToPx(activity, 5.0f);
    }
}
