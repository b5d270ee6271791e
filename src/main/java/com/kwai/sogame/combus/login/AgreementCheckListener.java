package com.kwai.sogame.combus.login;

import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.UserGuideEvent;

/**
 * Ticking the agreement box takes the agreement guide away.
 */
class AgreementCheckListener implements View.OnClickListener {
    final LoginSNSFragment fragment;

    AgreementCheckListener(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.agreementCheckBox.isChecked() && fragment.agreementGuide != null) {
            EventBusUtils.post(new UserGuideEvent(fragment.agreementGuide));
        }
    }
}
