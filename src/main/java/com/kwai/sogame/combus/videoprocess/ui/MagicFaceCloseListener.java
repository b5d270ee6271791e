package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

class MagicFaceCloseListener implements View.OnClickListener {
    final MagicFaceFragment fragment;

    MagicFaceCloseListener(MagicFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same removal as a back press in the panel.
        fragment.getBaseActivity().removeFragmentAndPop(MagicFaceFragment.class.getName());
    }
}
