/*
 * Shows a settings menu popup with privacy, announcement and background items, placed above and to
 * the left of an anchor view. Callers set the listener and call the update methods, then call
 * show. show builds a fresh PopupWindow each time, measures the content to place it, and wires the
 * item clicks. A click on an item reports to the listener and closes the popup.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ChatroomSettingPopup implements View.OnClickListener {

    /**
     * Each method corresponds to one text item and is called from onClick.
     */
    public interface OnSettingItemClickListener {

        void onPrivacyClick();

        void onAnnouncementClick();

        void onBackgroundClick();
    }

    /**
     * Inflated once and reused by every PopupWindow that show creates.
     */
    private View contentView;
    private PopupWindow popupWindow;

    private TextView privacyText;
    private ImageView privacyIcon;
    private TextView announcementText;
    private TextView backgroundText;
    private ImageView backgroundIcon;

    private OnSettingItemClickListener listener;

    private int popupWidth;
    private int popupHeight;

    public ChatroomSettingPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.chatroom_pop_setting_layout, null);
        privacyText = (TextView) contentView.findViewById(R.id.privacy_tv);
        privacyIcon = (ImageView) contentView.findViewById(R.id.privacy_iv);
        announcementText = (TextView) contentView.findViewById(R.id.announcement_tv);
        backgroundText = (TextView) contentView.findViewById(R.id.background_tv);
        backgroundIcon = (ImageView) contentView.findViewById(R.id.background_iv);
    }

    /**
     * The window is recreated on every call, so popupWindow is null until the first show;
     * dismissal through onClick relies on that.
     */
    public void show(View parent) {
        initPopup();
        bindClickListeners();

        // 显示popupWindow
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                (int) parent.getX() - DisplayUtils.dpToPx(AppContext.getContext(), 66),
                (int) parent.getY() - popupHeight - DisplayUtils.dpToPx(AppContext.getContext(), 10));
    }

    private void initPopup() {
        // Focusable, with a background drawable and outside touches enabled, so a tap outside the
        // menu closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置popupWindow背景色，非透明区域可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 测量contentView高度
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }

    private void bindClickListeners() {
        privacyText.setOnClickListener(this);
        announcementText.setOnClickListener(this);
        backgroundText.setOnClickListener(this);
    }

    /**
     * Swaps both the label and the icon between the public and private variants.
     */
    public void updatePrivacy(boolean isPublic) {
        if (isPublic) {
            privacyText.setText(R.string.chatroom_setting_public);
            privacyIcon.setImageResource(R.drawable.chatroom_setmenu_public);
        } else {
            privacyText.setText(R.string.chatroom_setting_privacy);
            privacyIcon.setImageResource(R.drawable.chatroom_setmenu_private);
        }
    }

    public void updateBackgroundVisibility(int identity) {
        // An identity value of 2 hides the background item and its icon; any other value shows
        // them.
        if (identity == 2) {
            backgroundText.setVisibility(View.GONE);
            backgroundIcon.setVisibility(View.GONE);
        } else {
            backgroundText.setVisibility(View.VISIBLE);
            backgroundIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks neither report nor close the popup.
        if (listener != null) {
            if (v.getId() == R.id.privacy_tv) {
                listener.onPrivacyClick();
            } else if (v.getId() == R.id.announcement_tv) {
                listener.onAnnouncementClick();
            } else if (v.getId() == R.id.background_tv) {
                listener.onBackgroundClick();
            }
            popupWindow.dismiss();
        }
    }

    public void setListener(OnSettingItemClickListener listener) {
        this.listener = listener;
    }
}
