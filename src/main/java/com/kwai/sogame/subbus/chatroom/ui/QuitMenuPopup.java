/*
 * Builds a dropdown with fold, close-mic, report and exit options and forwards taps to a
 * QuitMenuListener. The constructor inflates the layout into one focusable PopupWindow that every
 * show call reuses. applyIdentity trims options by user role, and show binds clicks and places the
 * window left of and below an anchor. Each tap calls its listener method if one is set, then
 * dismisses the window.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserIdentityEnum;

import com.kwai.chat.components.clogic.base.AppContext;

public class QuitMenuPopup implements View.OnClickListener {
    
    /**
     * This is created once, so repeated show calls reuse the same window and views.
     */
    private PopupWindow popupWindow;
    
    private TextView foldView;
    private TextView closeMicView;
    private TextView reportView;
    private TextView exitView;
    
    private int menuWidth;
    private int menuHeight;
    
    private QuitMenuListener listener;
    
    public QuitMenuPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.chatroom_pop_quit_layout, null);
        
        foldView = contentView.findViewById(R.id.tv_fold);
        closeMicView = contentView.findViewById(R.id.tv_close_mic);
        reportView = contentView.findViewById(R.id.tv_report);
        exitView = contentView.findViewById(R.id.tv_exit);
        
        //内容，宽度，高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置点击外边可以消失
        popupWindow.setOutsideTouchable(true);
        //popuwindow点击返回键消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        
        // measure(0, 0) passes zero specs, which means UNSPECIFIED mode, giving the content's
        // natural size before it is shown.
        contentView.measure(0, 0);
        menuWidth = contentView.getMeasuredWidth();
        menuHeight = contentView.getMeasuredHeight();
    }
    
    public void show(View anchorView) {
        bindClicks();
        
        // getX and getY are relative to the anchor's parent; the menu is shifted 50dp left and
        // 38dp down from that point.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (int) anchorView.getX() - DisplayUtils.dpToPx(AppContext.getContext(), 50),
                (int) anchorView.getY() + DisplayUtils.dpToPx(AppContext.getContext(), 38));
    }
    
    public void applyIdentity(int userIdentity) {
        // An owner loses report and close-mic, a manager keeps all four options, and anyone else
        // loses close-mic. Views are only hidden here, never made visible again, so a hidden
        // option stays hidden for this popup.
        if (ChatRoomUserIdentityEnum.isOwner(userIdentity)) {
            reportView.setVisibility(View.GONE);
            closeMicView.setVisibility(View.GONE);
        }
        else if (!ChatRoomUserIdentityEnum.isManager(userIdentity)) {
            closeMicView.setVisibility(View.GONE);
        }
    }
    
    private void bindClicks() {
        foldView.setOnClickListener(this);
        closeMicView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The listener is called only when set, but the window is dismissed in every matched
        // branch; taps on other ids do nothing.
        if (v.getId() == R.id.tv_fold) {
            if (listener != null) {
                listener.cancelAnimator();
            }
            popupWindow.dismiss();
        }
        else if (v.getId() == R.id.tv_close_mic) {
            if (listener != null) {
                listener.onCloseMic();
            }
            popupWindow.dismiss();
        }
        else if (v.getId() == R.id.tv_report) {
            if (listener != null) {
                listener.onReport();
            }
            popupWindow.dismiss();
        }
        else if (v.getId() == R.id.tv_exit) {
            if (listener != null) {
                listener.onExit();
            }
            popupWindow.dismiss();
        }
    }
    
    public void setListener(QuitMenuListener listener) {
        this.listener = listener;
    }
    
    public interface QuitMenuListener {
        void cancelAnimator();
        
        void onCloseMic();
        
        void onReport();
        
        void onExit();
    }
}
