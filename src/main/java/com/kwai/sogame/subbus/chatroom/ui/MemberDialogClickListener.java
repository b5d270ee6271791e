/*
 * Sends taps in the member profile dialog to the dialog's listener, chosen by view id, passing the
 * shown profile or its uid. The dialog closes for every handled id except the add-friend button.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.view.View;

import com.kwai.sogame.R;

class MemberDialogClickListener implements View.OnClickListener {

    final ChatroomProfileDialog dialog;

    MemberDialogClickListener(ChatroomProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            // Each branch skips the listener call when no listener is set, but still dismisses.
            case R.id.img_chatroom_dlg_avatar:
                if (dialog.listener != null) {
                    dialog.listener.onChatClick(dialog.profile);
                }
                dialog.dismiss();
                break;
            case R.id.txt_chatroom_dlg_btn_game_kickout:
                if (dialog.listener != null) {
                    dialog.listener.onKnockOutClick(dialog.profile.getUid());
                }
                dialog.dismiss();
                break;
            // The report button calls onKickOutClick with the uid.
            case R.id.txt_chatroom_dlg_report:
                if (dialog.listener != null) {
                    dialog.listener.onKickOutClick(dialog.profile.getUid());
                }
                dialog.dismiss();
                break;
            // Action is 0 when the member is not on the mic; on the mic it is 2 for a friend and 1
            // otherwise.
            case R.id.txt_chatroom_dlg_btn_invite:
                if (dialog.listener != null) {
                    int action;
                    if (dialog.isOnMic) {
                        action = dialog.isFriend ? 2 : 1;
                    } else {
                        action = 0;
                    }
                    dialog.listener.onMicAction(action, dialog.profile.getUid());
                }
                dialog.dismiss();
                break;
            case R.id.img_chatroom_dlg_close:
                dialog.dismiss();
                break;
            // The dialog stays open after this call.
            case R.id.txt_chatroom_dlg_btn_addfriend:
                if (dialog.listener != null) {
                    dialog.listener.onFollowClick(dialog.profile);
                }
                break;
            // The send-gift button calls onUnfollowClick with the profile.
            case R.id.tv_btn_send_gift:
                if (dialog.listener != null) {
                    dialog.listener.onUnfollowClick(dialog.profile);
                }
                dialog.dismiss();
                break;
            // The knockout button calls onInviteClick with the uid.
            case R.id.txt_chatroom_dlg_btn_knockout:
                if (dialog.listener != null) {
                    dialog.listener.onInviteClick(dialog.profile.getUid());
                }
                dialog.dismiss();
                break;

        }
    }
}
