/*
 * Minimal title bar: the constructor inflates its layout and caches the left button, title and
 * right text, which callers configure through the three getters. Unlike the other styles, nothing
 * is set to fake bold.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;

public class TitleBarStyleD extends RelativeLayout {

    protected ImageView leftButton;
    protected TextView rightText;
    protected TextView title;

    public TitleBarStyleD(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_bar_style_d, this);
        leftButton = findViewById(R.id.left_iv_btn);
        rightText = findViewById(R.id.tv_right);
        title = findViewById(R.id.tv_title);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public TextView getRightText() {
        return rightText;
    }

}
