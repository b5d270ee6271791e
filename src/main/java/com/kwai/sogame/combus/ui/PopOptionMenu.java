/*
 * Shows a one-item popup menu centered horizontally just above an anchor view. The constructor
 * inflates the layout, builds a focusable PopupWindow that closes on outside touches, and measures
 * the content once so show() can position it. Clicking the item notifies the optional listener and
 * then dismisses the popup.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.sogame.R;

public class PopOptionMenu {
    private int    popupWidth;
    private int    popupHeight;
    private TextView copyMenu;
    PopOptionMenuClickListener menuClickListener;
    PopupWindow    popupWindow;

    public PopOptionMenu(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_option_menu, null);
        copyMenu = (TextView) view.findViewById(R.id.copy_menu);
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Measured with unspecified specs to get the content's natural size, which show() uses for
        // positioning.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
    }

    public void setMenuClickListener(PopOptionMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void show(View anchorView) {
        initMenuClickEvent();
        int location[] = new int[2];
        anchorView.getLocationOnScreen(location);
        // Example: anchor at x=100 with width 200 and a popup of 80x40 gives x=100+100-40=160;
        // anchor y=500 gives y=460, so the popup's bottom meets the anchor's top.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] + anchorView.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    /**
     * 设置弹窗文字内容
     */
    public void setMenuText(String menuText) {
        // Null or empty text keeps the label that is already shown.
        if (TextUtils.isEmpty(menuText)) {
            return;
        }
        copyMenu.setText(menuText);
    }

    private void initMenuClickEvent() {
        copyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onClickCopyMenu();
                }
                // The popup is dismissed after the listener runs, and also when no listener is
                // set.
                popupWindow.dismiss();
            }
        });
    }

    public interface PopOptionMenuClickListener {
        void onClickCopyMenu();
    }
}
