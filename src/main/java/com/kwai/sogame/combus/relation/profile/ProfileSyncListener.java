/*
 * Callback for a bind attempt through KwaiLoginHelper. On success it refreshes the remote sync
 * state, then asks the ProfileView to show its sync dialog; failure and cancel are ignored.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.subbus.kssync.KsSyncManager;

class ProfileSyncListener implements KwaiLoginHelper.BindCallback {

    final ProfileView profileView;

    ProfileSyncListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onSuccess() {
        // 刷新同步状态
        KsSyncManager.getInstance().refreshRemoteState();
        profileView.showKsSyncDialog();
    }

    @Override
    public void onFailure(boolean isQuickLogin) {

    }

    @Override
    public void onCancel() {

    }
}
