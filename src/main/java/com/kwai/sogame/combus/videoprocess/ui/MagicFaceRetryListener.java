/*
 * Retry handler: asks the presenter to load the list again and shows the spinner in place of the
 * retry text; the empty view stays visible until a list arrives.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

class MagicFaceRetryListener implements View.OnClickListener {
    final MagicFaceFragment fragment;

    MagicFaceRetryListener(MagicFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.loadEmojiList();
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.retryView.setVisibility(View.GONE);
    }
}
