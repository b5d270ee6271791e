/*
 * Shows a focusable menu of fold, mic-off, report and exit actions below an anchor view and
 * forwards each tap to an ItemClickListener. The layout is inflated and measured once in the
 * constructor, and setIdentity hides entries by the user's role before show. show attaches the
 * click handlers each time it is called. Every tap on an item dismisses the popup, whether or not
 * a listener is set.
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

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserIdentityEnum;

public class ChatRoomPopQuit implements View.OnClickListener {

    private TextView tvFold;
    private TextView tvCloseMic;
    private TextView tvReport;
    private TextView tvExit;
    private PopupWindow popupWindow;

    private int popupWidth;
    private int popupHeight;

    public ChatRoomPopQuit(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.chatroom_pop_quit_layout, null);
        tvFold = contentView.findViewById(R.id.tv_fold);
        tvCloseMic = contentView.findViewById(R.id.tv_close_mic);
        tvReport = contentView.findViewById(R.id.tv_report);
        tvExit = contentView.findViewById(R.id.tv_exit);

        // Focusable, with outside touch enabled and a non-null background, so taps outside the
        // popup close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // UNSPECIFIED lets the wrap-content layout report its natural size before it is attached
        // to a window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }

    public void show(View anchor) {
        initItemClickEvent();
        // Placed 50dp left of and 38dp below the anchor's position in its parent, as read from
        // getX and getY.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                (int) anchor.getX() - DisplayUtils.dip2px(GlobalData.app(), 50),
                (int) anchor.getY() + DisplayUtils.dip2px(GlobalData.app(), 38));
    }

    public void setIdentity(int identityType) {
        // Visibility is only ever set to GONE here, so a later call with another role does not
        // bring hidden items back.
        if (ChatRoomUserIdentityEnum.isOwner(identityType)) { //房主
            tvReport.setVisibility(View.GONE);
            tvCloseMic.setVisibility(View.GONE);
        } else if (!ChatRoomUserIdentityEnum.isOnMic(identityType)) { //普通用户
            tvCloseMic.setVisibility(View.GONE);
        }
    }

    private void initItemClickEvent(){
        tvFold.setOnClickListener(this);
        tvCloseMic.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch calls the listener if one is set and then dismisses; ids that match no item
        // are ignored.
        if (view.getId() == R.id.tv_fold) { //折叠
            if (mClickListener != null) {
                mClickListener.onFoldClick();
            }
            popupWindow.dismiss();
        } else if (view.getId() == R.id.tv_close_mic) { //关闭麦克风
            if (mClickListener != null) {
                mClickListener.onCloseMicClick();
            }
            popupWindow.dismiss();
        } else if (view.getId() == R.id.tv_report) { //举报
            if (mClickListener != null) {
                mClickListener.onReportClick();
            }
            popupWindow.dismiss();
        } else if (view.getId() == R.id.tv_exit) { //退出
            if (mClickListener != null) {
                mClickListener.onExitClick();
            }
            popupWindow.dismiss();
        }

    }

    /**
     * Set through setItemClickListener and may stay null, in which case taps only dismiss.
     */
    private ItemClickListener mClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface ItemClickListener {
        void onFoldClick(); //折叠

        void onCloseMicClick(); //关麦

        void onReportClick(); //举报

        void onExitClick(); //退出
    }
}
