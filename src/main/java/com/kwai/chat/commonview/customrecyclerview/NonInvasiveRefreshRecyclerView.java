package com.kwai.chat.commonview.customrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.magicbrefreshlayout.MagicBRefreshLayout;

/**
 * Refresh layout built the same way as BouncingRecyclerView, except that the inner RecyclerView
 * keeps its default overscroll mode. Overscroll is instead disabled on the layout itself with
 * setEnableOverScroll(false), after floating refresh is set to false.
 */
public class NonInvasiveRefreshRecyclerView extends MagicBRefreshLayout {
    private RecyclerView recyclerView;

    public NonInvasiveRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NonInvasiveRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Same fixed tag string as in BouncingRecyclerView, set before the child is added.
        recyclerView.setTag("MAGIC_B_TARGET_VIEW");
        this.addView(recyclerView);
        setFloatRefresh(false);
        setEnableOverScroll(false);
    }
}
