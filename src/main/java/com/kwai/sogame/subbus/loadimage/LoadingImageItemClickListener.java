/*
 * When the item view is clicked, opens the game match preview on the item's base image, then
 * reports the click for the item's id with code "1".
 */
package com.kwai.sogame.subbus.loadimage;

import android.view.View;

import com.kwai.sogame.subbus.game.activity.GameMatchPreviewActivity;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;

class LoadingImageItemClickListener implements View.OnClickListener {

    final MyLoadingImageFragment fragment;

    final LoadingImageItem item;

    LoadingImageItemClickListener(MyLoadingImageFragment fragment, LoadingImageItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GameMatchPreviewActivity.start(fragment.getActivity(), item.getResource().getImage());
        fragment.reportButtonClick(item.getId(), "1");
    }

}
