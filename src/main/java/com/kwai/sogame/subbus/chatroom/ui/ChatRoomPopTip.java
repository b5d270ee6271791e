/*
 * Shows a fixed 150 by 80 dp tip bubble near an anchor view, fading through the AlphaAnimation
 * style; tapping the bubble closes it, and so does a touch outside.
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

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ChatRoomPopTip implements View.OnClickListener{

    private TextView tvTips;
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;

    public ChatRoomPopTip(Context context) {
        // The layout's root is cast to TextView, so it must be a single TextView; its id is the
        // one onClick checks.
        tvTips = (TextView) LayoutInflater.from(context).inflate(R.layout.chatroom_host_tip_layout, null);
        popupWindow = new PopupWindow(tvTips, DisplayUtils.dip2px(GlobalData.app(), 150), DisplayUtils.dip2px(GlobalData.app(), 80), true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.AlphaAnimation);
        popupWidth = DisplayUtils.dip2px(GlobalData.app(), 150);
        popupHeight = DisplayUtils.dip2px(GlobalData.app(), 80);
    }

    public void show(View anchor) {
        initItemClickEvent();
        // x is an absolute 9dp, independent of the anchor; y places the bubble's bottom 10dp below
        // the anchor's top.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                + DisplayUtils.dip2px(GlobalData.app(), 9),
                (int) anchor.getY() - popupHeight + DisplayUtils.dip2px(GlobalData.app(), 10));
    }

    public void setTips(String textTip) {
        // Null or empty text is ignored, and the previous tip stays.
        if (!TextUtils.isEmpty(textTip)) {
            tvTips.setText(textTip);
        }

    }

    private void initItemClickEvent(){
        tvTips.setOnClickListener(this);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Matches only when the inflated TextView carries the id tv_host_tip.
        if (view.getId() == R.id.tv_host_tip) {
            dismiss();
        }
    }
}
