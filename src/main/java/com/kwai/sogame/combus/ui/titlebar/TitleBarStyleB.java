/*
 * Two-line title bar. The constructor inflates its layout into this RelativeLayout and caches the
 * buttons, a main title and a subtitle, an unread badge, a notify marker and a divider. Getters
 * expose the cached views and setters only change visibility or text, so every call after
 * construction assumes the lookups found their views.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;

public class TitleBarStyleB extends RelativeLayout {
    protected ImageView leftButton;
    protected TextView title1;
    protected TextView title2;
    protected View dividerLine;
    protected ImageView rightButton;
    protected TextView rightUnreadCount;
    protected View rightNotify;

    public TitleBarStyleB(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lookups follow inflation because they search only the children just added.
        inflate(context, R.layout.title_bar_style_b, this);
        leftButton = findViewById(R.id.left_iv_btn);
        rightButton = findViewById(R.id.right_iv_btn);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        rightUnreadCount = findViewById(R.id.right_unread_count);
        rightNotify = findViewById(R.id.right_notify);
        dividerLine = findViewById(R.id.v_divide_line);
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    /**
     * A count of 0 hides the badge. Any other number, such as 3, shows it with the text "3".
     */
    public void setUnreadCount(int count) {
        if (0 == count) {
            rightUnreadCount.setVisibility(GONE);
        } else {
            rightUnreadCount.setVisibility(VISIBLE);
            rightUnreadCount.setText("" + count);
        }
    }

    public void setNotifyVisible(boolean isVisible) {
        if( isVisible){
            rightNotify.setVisibility(VISIBLE);
        }else{
            rightNotify.setVisibility(GONE);
        }
    }

    public View getDivider(){
        return dividerLine;
    }

    public TextView getTitle() {
        return title1;
    }

    public TextView getSubtitle() {
        return title2;
    }
}
