/*
 * Click handler that sends the flipped readyState of the rule fragment to its listener, 1 becoming
 * 0 and any other value becoming 1; the field itself is left unchanged here, and with no listener
 * nothing happens.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.view.View;

final class RuleClickListener implements View.OnClickListener {

    final WhoSpyRuleFragment fragment;

    RuleClickListener(WhoSpyRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            int state = fragment.readyState;
            // toggle between the two ready states
            state = fragment.readyState == 1 ? 0 : 1;
            fragment.listener.onReadyStateChanged(state);
        }
    }
}
