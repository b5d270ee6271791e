package com.kwai.sogame.subbus.avatarframe;

import android.view.View;

/**
 * The back button of the avatar frame change screen: it only finishes the screen.
 */
class AvatarFrameChangeBackListener implements View.OnClickListener {
    final AvatarFrameChangeActivity activity;

    AvatarFrameChangeBackListener(AvatarFrameChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
