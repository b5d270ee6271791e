package com.kwai.sogame.subbus.avatarframe;

import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;

/**
 * Keeps the adapter's highlighted frame and the fragment's chosen frame in step when a frame is
 * picked.
 */
class AvatarFrameSelectCallback implements AvatarFrameAdapter.OnSelectListener {

    final AvatarFrameFragment fragment;

    AvatarFrameSelectCallback(AvatarFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(AvatarFrameInfo avatarFrameInfo) {
        // Marks the frame selected in the adapter before the fragment is told about it.
        fragment.adapter.setSelectedId(avatarFrameInfo.getId());
        fragment.onFrameSelected(avatarFrameInfo);
    }

}
