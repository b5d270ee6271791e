/*
 * Dialog button handler that calls showAuthDialog on the Kwai fans activity, whichever dialog or
 * button it receives.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.content.DialogInterface;

class KwaiFansConfirmClickListener implements DialogInterface.OnClickListener {
    final KwaiFansActivity activity;

    KwaiFansConfirmClickListener(KwaiFansActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showAuthDialog();
    }
}
