/*
 * Success side of a profile request in the share flow. It receives the SimpleProfile as a raw
 * Object and hands it to the result dialog held by the ShareInfoLoader.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import io.reactivex.functions.Consumer;

class ProfileLoadConsumer implements Consumer {

    final DrawResultDialog.ShareInfoLoader dialogHolder;

    ProfileLoadConsumer(DrawResultDialog.ShareInfoLoader dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void accept(Object value) throws Exception {onProfileLoaded((SimpleProfile)value);}

    public void onProfileLoaded(SimpleProfile userProfile) throws Exception {
        // The profile is bound only while the dialog reference is set, not cleared and the dialog
        // is showing. Otherwise the result is dropped silently.
        if(dialogHolder.dialogRef != null
                && dialogHolder.dialogRef.get() != null
                && dialogHolder.dialogRef.get().isShowing()) {

            dialogHolder.dialogRef.get().bindUserProfile(userProfile);

        }
    }
}
