/*
 * Receives photo callbacks from the travel album and acts on the owning TravelAlbumActivity,
 * reading its localProfile, userId and presenter fields directly. A selected photo opens
 * TravelPhotoDetailActivity with the display and show names of both users, and a deleted photo id
 * is forwarded to the presenter.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.TravelCallback;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

class TravelAlbumPhotoListener implements TravelCallback {
    final TravelAlbumActivity activity;

    TravelAlbumPhotoListener(TravelAlbumActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onPhotoSelected(TravelPhotoData photoData, UserProfile mateProfile) {
        // Both profiles must pass isProfileValid before the getUserInfo chains run; if either
        // fails, the selection is silently ignored and no detail screen opens.
        if (activity.isProfileValid(activity.localProfile)
                && activity.isProfileValid(mateProfile)) {
            TravelPhotoDetailActivity.start(activity,
                    RelationUtils.getDisplayName(activity.localProfile.getUserInfo().getProfile()),
                    RelationUtils.getShowName(activity.localProfile.getUserInfo().getProfile()),
                    RelationUtils.getDisplayName(mateProfile.getUserInfo().getProfile()),
                    RelationUtils.getShowName(mateProfile.getUserInfo().getProfile()),
                    photoData, AccountManager.getInstance().isCurrentUser(activity.userId), true);
        }
    }

    @Override
    public void onPhotoDeleted(long id) {
        // When presenter is still null the deletion request is dropped rather than queued.
        if (activity.presenter != null) {
            activity.presenter.deletePhoto(id);
        }
    }

}
