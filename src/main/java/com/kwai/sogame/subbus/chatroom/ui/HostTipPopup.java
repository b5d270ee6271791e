/*
 * Builds a 150 by 80 dp tip popup once in the constructor, then shows it above a given anchor view
 * and closes it when the tip text is tapped. show() attaches the click listener before placing the
 * window, and setTipText can change the text at any time.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import com.kwai.chat.components.clogic.base.AppContext;

public class HostTipPopup implements View.OnClickListener{

    private PopupWindow popupWindow;

    private TextView tipView;

    private int popupWidth;

    private int popupHeight;

    public HostTipPopup(Context context) {
        tipView = (TextView) LayoutInflater.from(context).inflate(R.layout.chatroom_host_tip_layout, null);
        popupWindow = new PopupWindow(tipView, DisplayUtils.dip2px(AppContext.getContext(), 150.0f), DisplayUtils.dip2px(AppContext.getContext(), 80.0f), true);
        popupWindow.setOutsideTouchable(true);
        // Together with outside touch, this background lets taps outside the window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.AlphaAnimation);
        // Repeats the window height so show() can compute the vertical position.
        popupWidth = DisplayUtils.dip2px(AppContext.getContext(), 150.0f);
        popupHeight = DisplayUtils.dip2px(AppContext.getContext(), 80.0f);
    }

    public void show(View view) {
        bindClick();
        int offsetX = DisplayUtils.dip2px(AppContext.getContext(), 9.0f);
        // The x offset is fixed at 9 dp. With an anchor y of 500 px at density 2, y is 500 - 160 +
        // 20 = 360, so the popup overlaps the anchor by 10 dp.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, (int) view.getY() - popupHeight + DisplayUtils.dip2px(AppContext.getContext(), 10.0f));
    }

    public void setTipText(String text) {
        // Null or empty text keeps the previous text.
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        }
    }

    private void bindClick() {
        tipView.setOnClickListener(this);
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only a click on the tip view's id closes the popup.
            case R.id.tv_host_tip:
                dismiss();
                break;
        }
    }
}
