/*
 * An empty-state view for the ranking that changes only the base view's layout setup.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

/**
 * 排行榜的空界面
 */
public class GameTopEmptyView extends GlobalEmptyView {

    public GameTopEmptyView(Context context) {
        super(context);
    }

    public GameTopEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupLayout(Context context) {
        // Fills its FrameLayout parent, stacks children vertically on a white background and sets
        // a null click listener.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        setOnClickListener(null);
    }
}
