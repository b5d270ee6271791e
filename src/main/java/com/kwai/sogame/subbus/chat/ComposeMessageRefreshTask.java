/*
 * Runnable that rebinds the title bar to the chat target and link-mic controller, reading both
 * from the fragment at the moment it runs.
 */
package com.kwai.sogame.subbus.chat;

class ComposeMessageRefreshTask implements Runnable {

    final ComposeMessageFragment fragment;

    ComposeMessageRefreshTask(ComposeMessageFragment composeMessageFragment) {
        this.fragment = composeMessageFragment;
    }

    @Override
    public void run() {
        fragment.titleBar.bindChatTarget(fragment.targetInfo, fragment.linkMicController);
    }
}
