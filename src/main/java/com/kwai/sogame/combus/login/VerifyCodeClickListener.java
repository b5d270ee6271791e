/*
 * Click handler for the verify-code screen. The back button goes back through the activity and
 * posts a challenge event tagged with the verify-code fragment. The resend button requests a new
 * SMS code and starts the countdown, guarded by a flag on the fragment.
 */
package com.kwai.sogame.combus.login;

import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;

class VerifyCodeClickListener implements View.OnClickListener {
    final VerifyCodeFragment fragment;

    VerifyCodeClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_code_pre:
                fragment.getActivity().onBackPressed();
                // Posted after the back press, so subscribers see the event once navigation has
                // already been asked for.
                EventBusUtils.post(new ChallengeEvent("fragment_tag_verify_code"));
                break;
            case R.id.login_code_resend:
                // Ignore repeated clicks while a resend is in progress
                if (!fragment.resendDisabled) {
                    // Set before the request, so taps during it are ignored; nothing here clears
                    // it, so resend stays off until other code resets the flag.
                    fragment.resendDisabled = true;
                    fragment.presenter.requestSmsCode(fragment.phoneNum, fragment.processType);
                    fragment.presenter.startCountdown();
                }
                break;
            default:
                break;
        }
    }
}
