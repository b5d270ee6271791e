/*
 * Runnable that rebinds the title bar and, when a link-mic controller exists, pushes that
 * controller's status to the call invite panel and to the target avatar.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.sogame.combus.audio.SoundManager;

class ComposeMessageUpdateTask implements Runnable {

    final ComposeMessageFragment fragment;

    ComposeMessageUpdateTask(ComposeMessageFragment composeMessageFragment) {
        this.fragment = composeMessageFragment;
    }

    @Override
    public void run() {
        fragment.titleBar.bindChatTarget(fragment.targetInfo, fragment.linkMicController);
        if (fragment.linkMicController != null) {
            int judge = fragment.linkMicController.getStatus();
            if (fragment.callInviteFragment != null) {
                fragment.callInviteFragment.setCallStatus(judge);
            }
            fragment.updateTargetAvatar(judge);
            // A status above 1 stops the sound player, and a status of 1 or less leaves it
            // playing.
            if (judge > 1) {
                SoundManager.getInstance().getPlayer().stop();
            }
        }
    }
}
