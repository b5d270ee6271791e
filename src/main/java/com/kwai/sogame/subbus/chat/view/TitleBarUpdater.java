/*
 * Runnable that resets the title bar's temporary title to an empty string, stamped one past its
 * lastUpdateTime.
 */
package com.kwai.sogame.subbus.chat.view;

class TitleBarUpdater implements Runnable {

    final ComposeMessageTitleBar titleBar;

    TitleBarUpdater(ComposeMessageTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void run() {
        titleBar.setTemporaryTitle(titleBar.lastUpdateTime + 1L, "");
    }
}
