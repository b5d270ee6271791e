/*
 * Share listener used by showShareDialog: a tapped target sends the prepared ThirdPartyShareInfo
 * to FriendInviteShare under that target's id, then closes the dialog and posts its close event.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;

import com.kwai.sogame.combus.relation.friendrquest.FriendInviteShare;
import com.kwai.sogame.combus.share.action.ShareActionAdapter;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

final class GameInviteFriendShareCallback extends ShareActionAdapter {

    final Activity activity;
    final ThirdPartyShareInfo shareInfo;
    final GameInviteDialog dialog;

    GameInviteFriendShareCallback(Activity activity, ThirdPartyShareInfo shareInfo, GameInviteDialog dialog) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.dialog = dialog;
    }

    @Override
    public void dispatch(int shareId) {
        // Unlike the invite path, no statistic or login check runs here, and shareInfo is passed
        // on as given.
        FriendInviteShare.shareInviteWithInfo(shareId, activity, shareInfo);
        dialog.closeInvite(true);
    }
}
