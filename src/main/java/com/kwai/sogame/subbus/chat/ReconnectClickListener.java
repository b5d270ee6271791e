/*
 * Banner click handler that reaches the fragment through its DisconnectNotifier and sends it empty
 * message 4 via sendEmptyMessageSafely.
 */
package com.kwai.sogame.subbus.chat;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener {
    final DisconnectNotifier parent;

    ReconnectClickListener(DisconnectNotifier p) {
        parent = p;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.sendEmptyMessageSafely(4);
    }
}
