package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

import java.util.List;

/**
 * The magic face panel of the camera screen: a picked item is applied as the magic emoji of the
 * same id ("-1": none); closing the panel brings the shooting buttons back.
 */
class MagicFacePanelListener implements MagicFaceFragment.MagicFaceCallback {
    final CameraFragment fragment;

    MagicFacePanelListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemPicked(FilterIcon item) {
        fragment.currentMagicFace = item;
        if (fragment.magicFaceController == null || item == null) {
            return;
        }
        if ("-1".equals(item.getItemId())) {
            fragment.magicFaceController.updateMagicFace(null);
            fragment.hideNoFaceTip();
            return;
        }
        List<MagicEmoji> emojis = MagicFaceResourceInternalMgr.getInstance().getAllMagicEmojis();
        if (emojis != null) {
            for (MagicEmoji emoji : emojis) {
                if (emoji.getId() != null && emoji.getId().equals(item.getItemId())) {
                    fragment.magicFaceController.updateMagicFace(emoji);
                    return;
                }
            }
        }
    }

    @Override
    public void onDismissed() {
        if (fragment.recordView == null) {
            return;
        }
        fragment.recordView.setVisibility(View.VISIBLE);
        fragment.faceMagicView.setVisibility(View.VISIBLE);
        fragment.filterView.setVisibility(View.VISIBLE);
        fragment.tipView.setVisibility(View.VISIBLE);
    }
}
