/*
 * Click handler for the fragment's dialog: closes the dialog, then sets the in-use switch back to
 * the flag AvatarFrameManager currently holds.
 */
package com.kwai.sogame.subbus.avatarframe;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class AvatarFrameClickListener extends SafeClickListener {

    final AvatarFrameFragment fragment;

    AvatarFrameClickListener(AvatarFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.dialog.dismiss();
        fragment.inUseSwitch.setChecked(AvatarFrameManager.getInstance().isInUse());
    }

}
