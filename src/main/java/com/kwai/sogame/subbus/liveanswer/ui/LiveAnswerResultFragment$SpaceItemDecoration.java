package com.kwai.sogame.subbus.liveanswer.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.base.app.NetworkState;
import com.kwai.chat.components.utils.DisplayUtils;

public class LiveAnswerResultFragment$SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 19.5 dp is converted to pixels once, when the decoration is created.
     */
    private int bottomSpace = DisplayUtils.dip2px(NetworkState.getContext(), 19.5f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom gap is added; the other sides stay zero.
        outRect.bottom = this.bottomSpace;
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
    }
}
