/*
 * Poster callback for the travel card. It shows a tip on the card fragment's host activity saying
 * the image was saved or that saving failed.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.travel.TravelPosterHelper;

class SaveImageCallback implements TravelPosterHelper.PosterCallback {

    final TravelCardFragment fragment;

    SaveImageCallback(TravelCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSaved(String path) {
        fragment.getBaseActivity().showTip(R.string.image_save_success);
    }

    @Override
    public void onFailed() {
        fragment.getBaseActivity().showTip(R.string.image_save_fail);
    }
}
