/*
 * Runnable that rebinds the title bar, shows a toast, and then calls the fragment's setSending
 * with true.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

class ComposeMessageToastTask implements Runnable {
    final ComposeMessageFragment fragment;
    final int type;
    final String text;

    ComposeMessageToastTask(ComposeMessageFragment fragment, int type, String text) {
        this.fragment = fragment;
        this.type = type;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.titleBar.bindChatTarget(fragment.targetInfo, fragment.linkMicController);
        // Type -1 shows a fixed string resource and ignores the text, while any other type shows
        // the given text.
        if (type == -1) {
            ToastUtils.showToast(R.string.link_mic_cancel_not_talk_about);
        } else {
            ToastUtils.showToast((CharSequence) text);
        }
        fragment.setSending(true);
    }
}
