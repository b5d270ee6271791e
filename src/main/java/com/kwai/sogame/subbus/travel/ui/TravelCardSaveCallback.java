/*
 * Reports the outcome of saving a captured travel card image as a tip on the fragment's base
 * activity; the saved file path is not used.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.travel.CaptureCallback;

class TravelCardSaveCallback implements CaptureCallback {

    final TravelCardFragment fragment;

    TravelCardSaveCallback(TravelCardFragment frag) {
       this.fragment = frag;
    }

    @Override
    public void onSuccess(String filePath) {
        fragment.getBaseActivity().showTipResource(R.string.image_save_success);
    }

    @Override
    public void onFailure() {
        fragment.getBaseActivity().showTipResource(R.string.image_save_fail);
    }
}
