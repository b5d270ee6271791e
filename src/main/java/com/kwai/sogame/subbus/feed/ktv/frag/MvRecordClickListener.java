/*
 * Sends the title bar's back tap to the MV record fragment's handleBackPress, the same path as the
 * system back button.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import android.view.View;

class MvRecordClickListener implements View.OnClickListener {

    final KtvMvRecordFragment fragment;

    MvRecordClickListener(KtvMvRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }
}
