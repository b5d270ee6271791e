/*
 * Wraps an inflated title-bar layout in a RelativeLayout. The constructor inflates the layout into
 * this view and looks up the left and right buttons, title, unread badge, red point and divider
 * once. Every later call only reads or toggles those cached views, and nothing else is stored.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;

public class TitleBarStyleA extends RelativeLayout {

    protected ImageView leftButton;
    protected TextView title;
    private View dividerLine;
    protected ImageView rightButton;
    protected TextView rightUnreadCount;
    protected ImageView rightRedPoint;

    public TitleBarStyleA(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before the lookups, because findViewById searches only this view's
        // children. The title is drawn fake bold whatever font the layout gives it.
        inflate(context, R.layout.title_bar_style_a, this);
        leftButton = findViewById(R.id.left_iv_btn);
        rightButton = findViewById(R.id.right_iv_btn);
        title = findViewById(com.kwai.sogame.combus.R.id.title);
        rightUnreadCount = findViewById(R.id.right_unread_count);
        rightRedPoint = findViewById(R.id.right_red_point);
        dividerLine = findViewById(R.id.v_divide_line);
        title.getPaint().setFakeBoldText(true);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    /**
     * Zero hides the badge. Any other value, negative included, shows it as plain text, so 12
     * becomes "12".
     */
    public void setUnreadCount(int count) {
        if (0 == count) {
            rightUnreadCount.setVisibility(GONE);
        } else {
            rightUnreadCount.setVisibility(VISIBLE);
            rightUnreadCount.setText("" + count);
        }
    }

    public void setRedPointVisible(boolean isVisible) {
        rightRedPoint.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean isVisible){
        if(isVisible){
            dividerLine.setVisibility(VISIBLE);
        }else{
            dividerLine.setVisibility(GONE);
        }
    }

    public View getDivider(){
        return dividerLine;
    }

    // the names chat's RecentMatchActivity still calls (asked to fold onto getTitle/getLeftButton/getRightButton)

    public TextView getTitleView() {
        // Delegates, so the alias and getTitle always return the same view.
        return getTitle();
    }

    public ImageView getLeftBtnView() {
        return getLeftButton();
    }

    public ImageView getRightBtnView() {
        return getRightButton();
    }
}
