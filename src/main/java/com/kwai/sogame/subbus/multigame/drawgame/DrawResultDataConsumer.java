/*
 * RxJava consumer that fills the result dialog's nickname and avatar views from a ProfileBrief.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.relation.ProfileBrief;

import io.reactivex.functions.Consumer;

class DrawResultDataConsumer implements Consumer {
    final DrawResultDialog dialog;

    DrawResultDataConsumer(DrawResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object profiles) {
        // The raw Consumer receives Object, so any value that is not a ProfileBrief throws
        // ClassCastException here.
        showRelation((ProfileBrief) profiles);
    }

    /**
     * 显示好友的昵称和头像
     */
    public void showRelation(ProfileBrief profileBrief) {
        // A null profile leaves both views unchanged.
        if (profileBrief != null) {
            this.dialog.nickView.setText(profileBrief.getDisplayName());
            this.dialog.avatarView.loadAvatar(profileBrief.getAvatar());
        }
    }
}
