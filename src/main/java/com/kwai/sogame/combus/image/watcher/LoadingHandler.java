/*
 * Handler that shows the owner's loading indicator for any message it receives, running on the
 * looper it is given.
 */
package com.kwai.sogame.combus.image.watcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadingHandler extends Handler {

    final AttachmentItemView owner;

    LoadingHandler(AttachmentItemView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.showLoading(true);
    }
}
