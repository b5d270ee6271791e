/*
 * Dropdown popup with fold, close-mic, report and exit entries. The constructor inflates and
 * measures it once. showAtView wires the entries to this object and shows the popup offset from
 * the anchor view. Each click forwards to the optional listener and then dismisses, and
 * updateForIdentity hides entries according to the user's role.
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

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserIdentityEnum;

public class ChatRoomQuitPopup implements View.OnClickListener {
    private TextView foldView;
    private TextView closeMicView;
    private TextView reportView;
    private TextView exitView;
    private int width;
    private int height;

    private PopupWindow popupWindow;
    private ChatRoomQuitPopupListener listener;

    public ChatRoomQuitPopup(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.chatroom_pop_quit_layout, null);

        foldView = (TextView) popupView.findViewById(R.id.tv_fold);
        closeMicView = (TextView) popupView.findViewById(R.id.tv_close_mic);
        reportView = (TextView) popupView.findViewById(R.id.tv_report);
        exitView = (TextView) popupView.findViewById(R.id.tv_exit);

        // The true focusable flag lets the popup take touch and key events, such as back.
        popupWindow = new PopupWindow(popupView
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , true);

        // Being outside-touchable, together with a background drawable, lets a touch outside the
        // popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // measure(0, 0) passes UNSPECIFIED for both dimensions, so width and height hold the
        // content's natural size.
        popupView.measure(0, 0);
        width = popupView.getMeasuredWidth();
        height = popupView.getMeasuredHeight();
    }

    public void showAtView(View view) {
        bindClickListeners();
        // getX/getY are relative to the anchor's parent, and NO_GRAVITY places the popup 50 dp
        // left and 38 dp below that point. At density 2, an anchor at (600, 40) gives (500, 116).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int)view.getX() - DisplayUtils.dpToPx(AppContext.getContext(), 50.0F), (int)view.getY() + DisplayUtils.dpToPx(AppContext.getContext(), 38.0F));
    }

    /**
     * Owners lose report and close-mic, managers keep all four entries, and anyone else loses
     * close-mic. Views are only hidden here and never shown again, so a later call with a higher
     * role does not restore them.
     */
    public void updateForIdentity(int identity) {
        if(ChatRoomUserIdentityEnum.isOwner(identity)) {
            reportView.setVisibility(View.GONE);
            closeMicView.setVisibility(View.GONE);
        } else if(ChatRoomUserIdentityEnum.isManager(identity)) {

        } else {
            closeMicView.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        foldView.setOnClickListener(this);
        closeMicView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch calls the listener if one is set and then dismisses, so with no listener a
        // click just closes the popup. Fold maps to cancelAnimation.
        if(v.getId() == R.id.tv_fold) {
            if(listener != null) {
                listener.cancelAnimation();
            }
            popupWindow.dismiss();
        } else if(v.getId() == R.id.tv_close_mic) {
            if(listener != null) {
                listener.onCloseMic();
            }
            popupWindow.dismiss();
        } else if(v.getId() == R.id.tv_report) {
            if(listener != null) {
                listener.onReport();
            }
            popupWindow.dismiss();
        } else if(v.getId() == R.id.tv_exit) {
            if(listener != null) {
                listener.onExit();
            }
            popupWindow.dismiss();
        }
    }

    public void setListener(ChatRoomQuitPopupListener listener) {
        this.listener = listener;
    }

    public interface ChatRoomQuitPopupListener {
        void cancelAnimation();
        void onCloseMic();
        void onReport();
        void onExit();
    }
}
