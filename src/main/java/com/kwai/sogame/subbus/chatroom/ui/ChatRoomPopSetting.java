/*
 * Shows a settings menu above an anchor view with privacy, announcement and background items, and
 * forwards item taps to an ItemClickListener. The constructor only inflates the layout. Each show
 * builds a new PopupWindow, measures the content, attaches handlers and displays it, so
 * mPopupWindow stays null until the first show. setPrivacy and setThemeType change item text,
 * icons and visibility on views that exist from construction, so they work before or after show.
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

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ChatRoomPopSetting implements View.OnClickListener{
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private int mPopupWidth;
    private int mPopupHeight;
    private TextView mPrivacyTv;
    private ImageView mPrivacyIv;
    private TextView mAnnouncementTv;
    private TextView mBackgroundTv;
    private ImageView mBackgroundIv;

    public ChatRoomPopSetting(Context context) {
        mPopupView = LayoutInflater.from(context).inflate(R.layout.chatroom_pop_setting_layout, null);
        mPrivacyTv = mPopupView.findViewById(R.id.privacy_tv);
        mPrivacyIv = mPopupView.findViewById(R.id.privacy_iv);
        mAnnouncementTv = mPopupView.findViewById(R.id.announcement_tv);
        mBackgroundTv = mPopupView.findViewById(R.id.background_tv);
        mBackgroundIv = mPopupView.findViewById(R.id.background_iv);
    }

    public void show(View anchor) {
        measureSize();
        initItemClickEvent();
        // The popup's bottom sits 10dp above the anchor's top, since the measured height plus 10dp
        // is subtracted from the anchor's y; x is 66dp left of the anchor.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                (int) anchor.getX() - DisplayUtils.dip2px(GlobalData.app(), 66),
                (int) anchor.getY() - mPopupHeight - DisplayUtils.dip2px(GlobalData.app(), 10));
    }

    private void measureSize(){
        // A new window is created on every show, reusing the same content view with whatever item
        // states it currently has.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWidth = mPopupView.getMeasuredWidth();
        mPopupHeight = mPopupView.getMeasuredHeight();
    }

    private void initItemClickEvent(){
        // mPrivacyIv and mBackgroundIv get no handler; only the text items respond.
        mPrivacyTv.setOnClickListener(this);
        mAnnouncementTv.setOnClickListener(this);
        mBackgroundTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps neither dispatch nor dismiss, and the popup then closes only on
        // an outside touch.
        if (mClickListener != null) {
            int viewId = view.getId();
            if (viewId == R.id.privacy_tv) {
                mClickListener.onPrivacySettingClick();
            } else if (viewId == R.id.announcement_tv) {
                mClickListener.onAnnouncementSettingClick();
            } else if (viewId == R.id.background_tv) {
                mClickListener.onBackgroundSettingClick();
            }
            // Any click with a listener set closes the popup, including one from an unmatched id.
            mPopupWindow.dismiss();
        }
    }

    public void setPrivacy(boolean publicRoom) {
        // true shows the public label and icon, false the private ones.
        if (publicRoom) {
            mPrivacyTv.setText(R.string.chatroom_setting_public);
            mPrivacyIv.setImageResource(R.drawable.chatroom_setmenu_public);
        } else {
            mPrivacyTv.setText(R.string.chatroom_setting_privacy);
            mPrivacyIv.setImageResource(R.drawable.chatroom_setmenu_private);
        }

    }

    public void setThemeType(int thememType) {
        // Theme type 2 hides the background text and icon together; every other value shows both.
        if (thememType == 2) {
            mBackgroundTv.setVisibility(View.GONE);
            mBackgroundIv.setVisibility(View.GONE);
        } else {
            mBackgroundTv.setVisibility(View.VISIBLE);
            mBackgroundIv.setVisibility(View.VISIBLE);
        }
    }

    private ItemClickListener mClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface ItemClickListener {
        void onPrivacySettingClick();

        void onAnnouncementSettingClick();

        void onBackgroundSettingClick();
    }

}
