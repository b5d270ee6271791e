package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.TravelPhotoCallback;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

/**
 * Handles album item events: it opens the detail page, or loads a profile that an item needs.
 */
class AlbumItemClickListener implements TravelPhotoCallback {

    final TravelAlbumActivity activity;

    AlbumItemClickListener(TravelAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoLoaded(TravelPhotoData photoData, UserProfile mateProfile) {
        // Opens nothing unless both the album owner's profile and the mate's profile pass
        // isProfileComplete.
        if(!activity.isProfileComplete(activity.profileData) || !activity.isProfileComplete(mateProfile)){
            return;
        }
        // The album owner is passed as the local user. Delete is offered only when the album
        // belongs to the current account, and fromAlbum is always true here.
        TravelPhotoDetailActivity.start(activity, RelationUtils.getDisplayName(activity.profileData
                .getProfileCore()), RelationUtils.getDisplayNickname(activity.profileData.getProfileCore()),
                RelationUtils.getDisplayName(mateProfile.getProfileCore()),
                RelationUtils.getDisplayNickname(mateProfile.getProfileCore()),
                photoData, AccountManager.getInstance().isUserId(activity.userId), true);
    }

    @Override
    public void onReqProfile(long uid) {
        // Requests are dropped while there is no presenter; the profile comes back through inviteUser.
        if(activity.presenter != null){
            activity.presenter.loadProfile(uid);
        }
    }
}
