/*
 * Text-only title bar. The constructor inflates its layout, caches the left text, title, right
 * text and a bottom line, and sets the title and right text to fake bold. setBottomLineVisible
 * maps true to VISIBLE and false to GONE, so a hidden line takes no space.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;

public class TitleBarStyleE extends RelativeLayout {

    private TextView leftText;
    private TextView title;
    private TextView rightText;
    private View bottomLineView;

    public TitleBarStyleE(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_bar_style_e, this);
        leftText = findViewById(R.id.tv_left);
        title = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        bottomLineView = findViewById(R.id.bottom_line_view);
        title.getPaint().setFakeBoldText(true);
        rightText.getPaint().setFakeBoldText(true);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * 设置底部线是否可见
     *
     * @param isVisible
     */
    public void setBottomLineVisible(boolean isVisible) {
        if (isVisible) {
            bottomLineView.setVisibility(VISIBLE);
        } else {
            bottomLineView.setVisibility(GONE);
        }
    }

    // the other names its callers use for the same views

    public TextView getTitleView() {
        // Delegates to getTitle, so both names always return the same view.
        return getTitle();
    }
}
