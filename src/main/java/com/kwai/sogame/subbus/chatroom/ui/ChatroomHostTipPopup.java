/*
 * Shows a small fixed-size tip bubble, inflated as a single TextView, in a PopupWindow placed just
 * above a parent view. Callers set the text with setTipText and then call show; tapping the tip or
 * touching outside closes it.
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

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ChatroomHostTipPopup implements View.OnClickListener {
    private PopupWindow popupWindow;

    private TextView tipText;

    private int tipWidth;
    private int tipHeight;

    public ChatroomHostTipPopup(Context context) {
        tipText = (TextView) LayoutInflater.from(context).inflate(R.layout.chatroom_host_tip_layout, null);

        // The window is a fixed 150 x 80 dp; tipHeight below repeats the 80 dp so that show can
        // place it.
        popupWindow = new PopupWindow(tipText, DisplayUtils.dpToPx(AppContext.getContext(), 150),
                DisplayUtils.dpToPx(AppContext.getContext(), 80), true);

        // 设置popupWindow背景色，非透明区域可点击和按下动画
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.AlphaAnimation);

        tipWidth = DisplayUtils.dpToPx(AppContext.getContext(), 150);
        tipHeight = DisplayUtils.dpToPx(AppContext.getContext(), 80);
    }

    public void show(View parent) {
        bindClickListener();

        // 显示popupWindow
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                DisplayUtils.dpToPx(AppContext.getContext(), 9), (int) parent.getY() - tipHeight +
                        DisplayUtils.dpToPx(AppContext.getContext(), 10));
    }

    public void setTipText(String tip) {
        // Null or empty text is ignored, so whatever text was shown before stays.
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(tip);
        }
    }

    private void bindClickListener() {
        tipText.setOnClickListener(this);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only a click from a view with id tv_host_tip dismisses; show registers the tip itself,
        // so that id must be on the inflated root.
        if (v.getId() == R.id.tv_host_tip) {
            dismiss();
        }
    }
}
