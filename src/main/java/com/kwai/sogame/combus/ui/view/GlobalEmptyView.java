/*
 * A full-page placeholder with a back button, holding either a loading spinner or a tip area of
 * text, an optional icon and an optional bold action label. Construction inflates the inner layout
 * into this view, binds the child views and then sets its own size, vertical orientation and white
 * background. Callers pick a state with showLoading or one of the showText variants, which swap
 * visibility between the spinner and the content block. Handlers for the action label and the back
 * button are attached separately.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

/**
 * 全局空 view，显示加载中或提示文字。
 */
public class GlobalEmptyView extends LinearLayout {
    protected ImageView backButton;
    protected CircleProgressBar progressBar;

    protected LinearLayout contentLayout;
    protected BaseTextView tipText;
    protected BaseImageView tipImage;
    protected BaseTextView actionText;

    public GlobalEmptyView(Context context) {
        this(context, null);
    }

    public GlobalEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root has to come before initViews, because every
        // findViewById there searches the inflated children; a missing id leaves a field null and
        // the first call on it throws.
        inflate(context, R.layout.global_empty_view_inner, this);

        initViews(context);
    }

    private void initViews(Context context) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        tipText = (BaseTextView) findViewById(R.id.tv_tip);
        tipImage = (BaseImageView) findViewById(R.id.iv_tip);
        actionText = (BaseTextView) findViewById(R.id.tv_action);
        actionText.getPaint().setFakeBoldText(true);

        setupLayout(context);
    }

    protected void setupLayout(Context context) {
        // 高度取屏幕高度减去 100dp 及状态栏高度
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Example: if 100dp comes to 300 px and the status bar is 72 px, a 1920 px screen gives a
        // 1548 px tall view; the width still matches the parent.
        params.height = ScreenMetrics.getScreenHeight() - DisplayUtils.dip2px(context, 100.0F) - AppUtils.getStatusBarHeight(context);
        setLayoutParams(params);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Setting a listener, even null, marks the view clickable, so taps on the placeholder are
        // consumed instead of reaching the views it covers.
        setOnClickListener(null);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
    }

    /**
     * Hides the action label but leaves the tip image as last set, so an icon from an earlier
     * showTextWithIcon call stays visible.
     */
    public void showText(String text) {
        progressBar.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);

        tipText.setText(text);
        actionText.setVisibility(GONE);
    }

    public void showTextWithAction(String text, String actionText) {
        progressBar.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);

        tipText.setText(text);
        setActionText(actionText);
    }

    public void showTextWithIcon(String text, @DrawableRes int resId) {
        progressBar.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);

        tipText.setText(text);
        tipImage.setImageResource(resId);
        actionText.setVisibility(GONE);
    }

    public void showTextWithActionAndIcon(String text, String actionText, @DrawableRes int resId) {
        progressBar.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);

        tipText.setText(text);
        setActionText(actionText);
        tipImage.setImageResource(resId);
    }

    /**
     * Every call makes the label visible again; only showText and showTextWithIcon hide it.
     */
    public void setActionText(String text) {
        actionText.setVisibility(VISIBLE);
        actionText.setText(text);
    }

    public void setActionClickListener(SafeClickListener l) {
        actionText.setOnClickListener(l);
    }

    public void setBackClickListener(SafeClickListener l) {
        backButton.setOnClickListener(l);
    }
}
