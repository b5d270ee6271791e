/*
 * Click handler, built on the shared safe-click base, that opens the chat target's user profile by
 * calling openUserProfile with the fixed argument 11.
 */
package com.kwai.sogame.subbus.chat;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ComposeClickListener extends SafeClickListener {
    final ComposeMessageFragment fragment;
    ComposeClickListener(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.openUserProfile(11);
    }
}
