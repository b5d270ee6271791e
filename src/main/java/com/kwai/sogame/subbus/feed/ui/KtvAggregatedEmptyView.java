/*
 * Placeholder view that inflates a layout holding a tip text, a tip image and an action text. It
 * sets itself to a fixed height with a white background and lets callers set the tip with or
 * without an icon; both show methods hide the action text.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

/**
 * 唱聚合页无数据时候显示的页面
 */
public class KtvAggregatedEmptyView extends LinearLayout {

    protected BaseTextView tipText;
    protected BaseImageView tipImage;
    protected BaseTextView actionText;

    public KtvAggregatedEmptyView(Context context) {
        this(context, null);
    }

    public KtvAggregatedEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so inflation and setup run for every construction
     * path.
     */
    public KtvAggregatedEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ktv_aggregated_empty_view, this);
        initViews(context);
    }

    private void initViews(Context context) {
        tipText = (BaseTextView) findViewById(R.id.tv_tip);
        tipImage = (BaseImageView) findViewById(R.id.iv_tip);
        actionText = (BaseTextView) findViewById(R.id.tv_action);

        // Bold is faked through the paint rather than through a bold typeface.
        TextPaint textPaint = actionText.getPaint();
        textPaint.setFakeBoldText(true);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The height is the screen's long side minus 100 dp and the status bar: a 1920 px long
        // side, density 3 and a 72 px status bar give 1920 - 300 - 72 = 1548 px.
        layoutParams.height = ScreenMetrics.getLongSide() - DisplayUtils.dpToPx(context, 100.0f) - AppUtils.getStatusBarHeight(context);
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        // Even with a null listener this makes the view clickable, so taps on it are consumed
        // instead of reaching views behind it.
        this.setOnClickListener(null);
    }

    public void showMessage(String text) {
        tipText.setText(text);
        actionText.setVisibility(View.GONE);
    }

    /**
     * Unlike showMessage, this also replaces the tip image.
     */
    public void showMessageWithIcon(String text, @DrawableRes int resId) {
        tipText.setText(text);
        tipImage.setImageResource(resId);
        actionText.setVisibility(View.GONE);
    }
}
