/*
 * Adapter selection callback: marks the chosen frame's id as selected in the fragment's adapter,
 * then shows that frame's details.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;

class AvatarFrameSelectCallback implements AvatarFrameAdapter.OnFrameSelectListener {

    final AvatarFrameFragment fragment;

    AvatarFrameSelectCallback(AvatarFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFrameSelected(AvatarFrameInfo avatarFrameInfo) {
        // avatarFrameInfo must be non-null, since its id is read directly.
        fragment.adapter.markSelected(avatarFrameInfo.getId());
        fragment.showInfo(avatarFrameInfo);
    }

}
