/*
 * Title bar with a back icon, a bold title, a bold text action on the right, a red point and a
 * bottom line. The constructor inflates the layout and initViews caches the children.
 * setWhiteStyle swaps the back icon and sets the title colour to white, and the other setters only
 * change visibility.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;

public class TitleBarStyleC extends RelativeLayout {

    protected ImageView leftButton;
    protected TextView title;
    protected TextView rightText;
    private ImageView rightRedPoint;
    private View bottomLine;

    public TitleBarStyleC(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_bar_style_c, this);
        // initViews depends on the layout already being inflated into this view. Before that,
        // every lookup returns null.
        initViews();
    }

    private void initViews() {
        leftButton = findViewById(R.id.iv_left);
        title = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightRedPoint = findViewById(R.id.iv_right_red_point);
        bottomLine = findViewById(R.id.bottom_line);
        title.getPaint().setFakeBoldText(true);
        rightText.getPaint().setFakeBoldText(true);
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

    public void setRedPointVisible(boolean isVisible) {
        if (isVisible) {
            rightRedPoint.setVisibility(VISIBLE);
        } else {
            rightRedPoint.setVisibility(GONE);
        }
    }

    public void setWhiteStyle() {
        leftButton.setImageResource(R.drawable.global_nav_btn_back_w);
        title.setTextColor(getResources().getColor(com.kwai.sogame.combus.R.color.white));
    }

    /**
     * Hiding is one-way here, since no method in the class makes the line visible again.
     */
    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }
}
