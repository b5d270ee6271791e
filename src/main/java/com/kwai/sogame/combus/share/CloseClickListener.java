/*
 * Handles taps on the share fragment's close icon. It sends share feedback for the current share
 * key, then pops the fragment, removes the content view from the activity and clears the
 * fragment's reference to it.
 */
package com.kwai.sogame.combus.share;

import android.view.View;

import com.kwai.sogame.R;

class CloseClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    CloseClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                fragment.feedbackSender.sendShareFeedback(fragment.shareData.shareInfo.shareKey, 1, 0);
                fragment.getBaseActivity().removeFragmentAndPop(ShareFragment.class.getSimpleName());
                ShareContentView.removeFrom(fragment.getActivity());
                fragment.contentView = null;
                break;
            // Clicks on any other view id do nothing.
            default:
                break;
        }
    }
}
