/*
 * Rx error handler for the phone-number request: it brings the next button back, hides the loading
 * spinner and shows a generic tip.
 */
package com.kwai.sogame.combus.login;

import android.view.View;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class InputPhoneErrorConsumer implements Consumer<Throwable> {
    final InputPhoneFragment fragment;

    InputPhoneErrorConsumer(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Skips all UI work when the activity is gone or finishing or the views have been
        // released, since they can't be updated then.
        if (fragment.getBaseActivity() == null || fragment.getBaseActivity().isFinishing() ||
                fragment.nextButton == null || fragment.loadingProgress == null) {
            return;
        }
        fragment.nextButton.setVisibility(View.VISIBLE);
        fragment.loadingProgress.setVisibility(View.GONE);
        fragment.getBaseActivity().showTip(R.string.common_response_null);
    }
}
