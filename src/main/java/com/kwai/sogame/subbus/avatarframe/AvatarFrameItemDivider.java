/*
 * Gives grid items horizontal insets based on their position modulo 3 and no vertical insets.
 * itemSize is 25dp in pixels, smallGap is a third of it and largeGap is the rest. Example: with
 * itemSize 75px, smallGap is 25 and largeGap is 50, so the three columns get 75/25, 50/50 and
 * 25/75 on the left and right. Each column then totals 100px of inset. onDraw paints nothing.
 */
package com.kwai.sogame.subbus.avatarframe;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.utils.DisplayUtils;

public class AvatarFrameItemDivider extends RecyclerView.ItemDecoration {

    /**
     * Worked out once, when the class loads, from the application context's display density.
     */
    public static final int itemSize = DisplayUtils.dip2px(AppContextHolder.getAppContext(), 25f);

    public static final int smallGap = itemSize / 3;

    public static final int largeGap = itemSize - smallGap;

    private Drawable divider;

    public AvatarFrameItemDivider() {
        divider = new ColorDrawable(0xFFFFFFFF);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        int left = 0;
        int right = 0;
        int mod = index % 3;
        if (mod == 0) {
            left = itemSize;
            right = smallGap;
        } else if (mod == 1) {
            left = largeGap;
            right = largeGap;
        } else {
            left = smallGap;
            right = itemSize;
        }
        outRect.set(left, 0, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
