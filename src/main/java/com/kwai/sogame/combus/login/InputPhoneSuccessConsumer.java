/*
 * Handles the reply to the phone-number request. It brings the next button back and hides loading.
 * Then, if the reply passes the app's response check and the phone field still exists, it posts an
 * event over the event bus carrying the typed number.
 */
package com.kwai.sogame.combus.login;

import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.TitleEvent;
import com.kwai.sogame.combus.net.ResultInfo;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class InputPhoneSuccessConsumer implements Consumer<ResultInfo> {
    final InputPhoneFragment fragment;

    InputPhoneSuccessConsumer(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ResultInfo resultInfo) throws Exception {
        // Returns early when the host activity is gone or finishing or the views are null, so
        // neither the UI nor the event changes.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                fragment.nextButton == null || fragment.loadingProgress == null) {
            return;
        }
        fragment.nextButton.setVisibility(View.VISIBLE);
        fragment.loadingProgress.setVisibility(View.GONE);
        // A failed check leaves only the restored UI; no event is posted.
        if (AppUtils.checkResponse(resultInfo) && fragment.phoneInput != null) {
            EventBusUtils.post(new TitleEvent(fragment.phoneInput.getText().toString()));
        }
    }
}
