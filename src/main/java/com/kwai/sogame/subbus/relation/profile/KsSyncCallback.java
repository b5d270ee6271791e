/*
 * Reacts to a completed account bind. On success it asks the sync manager to pull the latest sync
 * state and then shows the profile view's sync dialog. The finished and dismissed callbacks do
 * nothing.
 */
package com.kwai.sogame.subbus.relation.profile;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.relation.friend.model.BindCallback;

class KsSyncCallback implements BindCallback {

    final ProfileView profileView;

    KsSyncCallback(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onBindSucceeded() {
        SingletonManager.getInstance(KsSyncManager.class).pullSyncState();
        profileView.showSyncDialog();
    }

    @Override
    public void onBindFinished(boolean success) {

    }

    @Override
    public void onBindDismissed() {

    }
}
