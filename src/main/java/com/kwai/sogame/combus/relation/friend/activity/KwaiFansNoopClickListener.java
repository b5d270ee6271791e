/*
 * Dialog button handler that ignores the click; it keeps the activity reference but never uses it.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.content.DialogInterface;

class KwaiFansNoopClickListener implements DialogInterface.OnClickListener {
    final KwaiFansActivity activity;

    KwaiFansNoopClickListener(KwaiFansActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
