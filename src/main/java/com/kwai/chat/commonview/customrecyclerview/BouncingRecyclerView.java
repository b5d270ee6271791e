/*
 * Refresh layout that builds its own RecyclerView at construction. The list has its overscroll
 * effect turned off, carries a fixed tag string and is added as a child. Floating refresh is then
 * set to false. Both constructors need attributes, and initView runs once per instance after the
 * superclass constructor.
 */
package com.kwai.chat.commonview.customrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kwai.chat.magicbrefreshlayout.MagicBRefreshLayout;

public class BouncingRecyclerView extends MagicBRefreshLayout {
    private RecyclerView recyclerView;

    public BouncingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BouncingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Turns off the inner list's own overscroll effect.
        recyclerView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // The tag is set before addView, so the child already carries it when it joins the layout.
        recyclerView.setTag("MAGIC_B_TARGET_VIEW");
        this.addView(recyclerView);
        setFloatRefresh(false);
    }
}
