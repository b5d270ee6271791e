/*
 * Routes taps inside one seat by the tapped view's id. The avatar, the edit icon and the
 * apply-join button each lead to a different listener call on that seat.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.view;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class SeatClickListener extends SafeClickListener{

    final ThemeSeatUserView seatUser;

    SeatClickListener(ThemeSeatUserView seatUser){
        this.seatUser = seatUser;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()){
            case R.id.avatar_dv:
                // An avatar tap on an empty seat is dropped, because there is no user id to
                // report.
                if(seatUser.avatarListener != null && seatUser.user != null){
                    seatUser.avatarListener.onAvatarClick(seatUser.user.getUid());
                }
                break;
            case R.id.edit_iv:
                if(seatUser.actionListener != null){
                    seatUser.actionListener.onSeatClick(seatUser.seatIndex);
                }
                break;
            // The join button calls onDismiss rather than a seat callback. Taps on any other id do
            // nothing.
            case R.id.apply_join_btn:
                if(seatUser.actionListener != null){
                    seatUser.actionListener.onDismiss();
                }
                break;
        }
    }
}
