/*
 * Runnable that opens the keyboard and then asks the fragment to scroll to the bottom with the
 * argument 250.
 */
package com.kwai.sogame.subbus.chat;

class ComposeRefreshTask implements Runnable {
    final ComposeMessageFragment fragment;
    ComposeRefreshTask(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.showKeyboard();
        fragment.scrollToBottom(250L);
    }
}
