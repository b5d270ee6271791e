package com.kwai.sogame.subbus.avatarframe;

import android.view.View;

import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;

/**
 * Shared by every item view of the adapter; the frame is read from the view's tag at click time.
 * The click is reported and handed to the adapter's select listener, if one is set.
 */
class AvatarFrameItemClickListener implements View.OnClickListener {
    final AvatarFrameAdapter adapter;

    AvatarFrameItemClickListener(AvatarFrameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AvatarFrameInfo) {
            AvatarFrameInfo frame = (AvatarFrameInfo) tag;
            adapter.reportClick(frame.getId());
            if (adapter.listener != null) {
                adapter.listener.onFrameSelected(frame);
            }
        }
    }
}
