/*
 * Routes a tap on an album photo cell to the adapter's presenter, using the TravelPhotoData stored
 * as the view's tag and the friend profile already cached in the adapter.
 */
package com.kwai.sogame.subbus.travel.adapter;

import android.view.View;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

/**
 * Album click listener
 */
class AlbumClickListener implements View.OnClickListener {

    final TravelAlbumAdapter albumAdapter;

    AlbumClickListener(TravelAlbumAdapter adapter) {
        this.albumAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(this.albumAdapter.presenter != null && v.getTag() instanceof TravelPhotoData) {
            TravelPhotoData data = (TravelPhotoData)v.getTag();
            if(data == null) {
                return;
            }
            // The profile comes from the adapter's uid-keyed cache. While that friend's profile
            // hasn't arrived yet, the tap does nothing.
            UserProfile profile = albumAdapter.profiles.get(data.friendUid);
            if(profile != null) {
                albumAdapter.presenter.onPhotoLoaded(data, profile);
            }
        }
    }
}
