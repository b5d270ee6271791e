/*
 * When run, sets the compose view's title to a fixed English text about game download progress.
 */
package com.kwai.sogame.subbus.chat.view;

class DownloadProgressRunnable implements Runnable {
    final ComposeMessageView composeMessageView;

    DownloadProgressRunnable(ComposeMessageView composeMessageView) {
        this.composeMessageView = composeMessageView;
    }

    @Override
    public void run() {
        this.composeMessageView.setTitle("download game progress change");
    }
}
