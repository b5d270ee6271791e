/*
 * Header bar for the glory rank screen: it inflates its layout into itself, exposes the back
 * ImageView so the host can attach its own click handling, and on request turns the top_head view
 * into a spacer the size of the status bar. Each constructor runs initView, so the child lookups
 * are ready whichever inflation path created the view.
 */
package com.kwai.sogame.subbus.glory.rank.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.kwai.chat.components.utils.ScreenUtils;
import com.kwai.sogame.R;

import app.core.AppContext;

public class GloryRankTopView extends ConstraintLayout {

    private View topHead;

    private ImageView backIv;

    public GloryRankTopView(Context context) {
        super(context);
        initView();
    }

    public GloryRankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GloryRankTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_glory_rank_top, this);
        topHead = findViewById(R.id.top_head);
        backIv = findViewById(R.id.back_iv);
    }

    public ImageView getBackIv() {
        return backIv;
    }

    /**
     * Uses fresh LayoutParams of screen width by status bar height, which drop any constraints
     * given to top_head in the XML.
     */
    public void showTopHead() {
        topHead.setVisibility(View.VISIBLE);
        LayoutParams params = new LayoutParams(AppContext.getScreenWidth(), ScreenUtils.getStatusBarHeight(getContext()));
        topHead.setLayoutParams(params);
    }
}
