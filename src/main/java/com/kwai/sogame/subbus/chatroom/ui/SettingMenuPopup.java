/*
 * Shows a settings menu above an anchor view with privacy, announcement and background options and
 * forwards taps to a SettingMenuListener. The constructor only inflates and looks up views. Each
 * show builds a fresh focusable PopupWindow around the same content, measures it, binds clicks and
 * places it using the measured height. updatePrivacy and updateBackgroundVisibility change the
 * shared content view, so their effect carries into later shows.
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

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import com.kwai.chat.components.clogic.base.AppContext;

public class SettingMenuPopup implements View.OnClickListener {
    
    private PopupWindow popupWindow;
    
    private TextView privacyView;
    private ImageView privacyIcon;
    private TextView backgroundView;
    private ImageView backgroundIcon;
    private TextView announcementView;
    
    private int menuWidth;
    private int menuHeight;
    
    private SettingMenuListener listener;
    private View contentView;
    
    public SettingMenuPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.chatroom_pop_setting_layout, null);
        
        privacyView = contentView.findViewById(R.id.privacy_tv);
        privacyIcon = contentView.findViewById(R.id.privacy_iv);
        announcementView = contentView.findViewById(R.id.announcement_tv);
        backgroundView = contentView.findViewById(R.id.background_tv);
        backgroundIcon = contentView.findViewById(R.id.background_iv);
    }
    
    public void show(View anchorView) {
        // setupPopup must run first, since it creates the window and the menuHeight used in the y
        // offset.
        setupPopup();
        bindClicks();
        
        // Example: an anchor at y 800 px with menuHeight 300 and 10dp equal to 30 px puts the
        // popup top at 470, so its bottom sits 30 px above the anchor; x moves 66dp left.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (int) anchorView.getX() - DisplayUtils.dpToPx(AppContext.getContext(), 66),
                (int) anchorView.getY() - menuHeight - DisplayUtils.dpToPx(AppContext.getContext(), 10));
    }
    
    private void setupPopup() {
        //内容，宽度，高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置点击外边可以消失
        popupWindow.setOutsideTouchable(true);
        //popuwindow点击返回键消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        
        contentView.measure(0, 0);
        menuWidth = contentView.getMeasuredWidth();
        menuHeight = contentView.getMeasuredHeight();
    }
    
    private void bindClicks() {
        // Only the text views take taps; the icons get no listener.
        privacyView.setOnClickListener(this);
        announcementView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
    }
    
    public void updatePrivacy(boolean _public) {
        if (_public) {
            privacyView.setText(R.string.chatroom_setting_public);
            privacyIcon.setImageResource(R.drawable.chatroom_setmenu_public);
        }
        else {
            privacyView.setText(R.string.chatroom_setting_privacy);
            privacyIcon.setImageResource(R.drawable.chatroom_setmenu_private);
        }
    }
    
    public void updateBackgroundVisibility(int userIdentity) {
        // Identity 2 hides both the background text and its icon, and every other value shows
        // them, so this can undo an earlier hide.
        if (userIdentity == 2) {
            backgroundView.setVisibility(View.GONE);
            backgroundIcon.setVisibility(View.GONE);
        }
        else {
            backgroundView.setVisibility(View.VISIBLE);
            backgroundIcon.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing and the window stays open; with one, the matching
        // callback runs and the window is dismissed, even for an unmatched id.
        if (listener != null) {
            if (v.getId() == R.id.privacy_tv) {
                listener.onPrivacy();
            }
            else if (v.getId() == R.id.announcement_tv) {
                listener.onAnnouncement();
            }
            else if (v.getId() == R.id.background_tv) {
                listener.onBackground();
            }
            popupWindow.dismiss();
        }
    }
    
    public void setListener(SettingMenuListener listener) {
        this.listener = listener;
    }
    
    public interface SettingMenuListener {
        void onPrivacy();
        
        void onAnnouncement();
        
        void onBackground();
    }
}
