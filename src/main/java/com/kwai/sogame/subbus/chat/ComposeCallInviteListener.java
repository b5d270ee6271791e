/*
 * Forwards fold changes from the call invite panel to the compose fragment by passing the folded
 * flag straight into the fragment's setSending.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.sogame.subbus.chat.fragment.CallInviteFragment;

class ComposeCallInviteListener implements CallInviteFragment.OnFoldListener {
    final ComposeMessageFragment fragment;

    ComposeCallInviteListener(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFoldChanged(boolean bFolded) {
        fragment.setSending(bFolded);
    }
}
