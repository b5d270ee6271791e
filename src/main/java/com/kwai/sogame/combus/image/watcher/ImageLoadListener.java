/*
 * Once the subsampling view has decoded its image, hides the owner's Fresco drawee view so only
 * the large image shows.
 */
package com.kwai.sogame.combus.image.watcher;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class ImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {

    final LargeImageItemView owner;

    ImageLoadListener(LargeImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded() {
        owner.imageView.setVisibility(View.INVISIBLE);
    }
}
