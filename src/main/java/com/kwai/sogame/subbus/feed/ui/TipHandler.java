/*
 * Runs on the given looper and dismisses its tip when the dismiss message arrives.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TipHandler extends Handler {

    /**
     * A tip posts this 5 s after attaching when auto-dismiss is on, and clears it when its text
     * changes.
     */
    static final int MSG_TIP_DISMISS = 1001;

    TipViewHelper.Tip tip;

    TipHandler(TipViewHelper.Tip tip, Looper looper) {
        super(looper);
        this.tip = tip;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIP_DISMISS:
                // Tips build this handler on the main looper, so the dismissal and its view
                // removal happen on the UI thread.
                tip.dismiss();
                break;
            default:
                break;
        }
    }
}
