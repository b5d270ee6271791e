/*
 * Routes clicks on the gallery wall's finish, cancel and choose-album views to the matching
 * activity method. A click on any other view is ignored, so a new button needs its own case here.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

import com.kwai.sogame.R;

class GalleryWallClickListener implements View.OnClickListener {
    final GalleryWallActivity activity;

    GalleryWallClickListener(GalleryWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_gallerywall_finish:
                activity.onFinishClick();
                break;
            case R.id.txt_gallerywall_cancel:
                activity.onCancelClick();
                break;
            case R.id.txt_gallerywall_choosealbum:
                activity.openAlbumSelect();
                break;
            default:
                break;
        }
    }
}
