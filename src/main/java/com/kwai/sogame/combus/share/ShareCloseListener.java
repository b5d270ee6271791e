/*
 * Handles the close button of ShareFragment by sending feedback with share value 1 and platform 0,
 * then removing the fragment and detaching its content view.
 */
package com.kwai.sogame.combus.share;

import android.view.View;

import com.kwai.sogame.R;

class ShareCloseListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareCloseListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            fragment.statLogger.sendShareFeedback(fragment.sharePushData.shareInfo.key, 1, 0);
            fragment.getBaseActivity().removeFragment(ShareFragment.class.getSimpleName());
            ShareContentView.detachFrom(fragment.getActivity());
            // Clearing the field drops the fragment's reference to the detached view.
            fragment.contentView = null;
        }
    }
}
