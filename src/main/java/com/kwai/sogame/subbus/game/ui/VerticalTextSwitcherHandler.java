/*
 * Drives the rotation of VerticalTextSwitcher: each message 0 advances currentIndex, schedules the
 * next message 0 after switchIntervalMs, and shows the text at currentIndex modulo the list size.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Handler;
import android.os.Message;

class VerticalTextSwitcherHandler extends Handler {

    final VerticalTextSwitcher switcher;

    VerticalTextSwitcherHandler(VerticalTextSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // An empty list stops the loop because no next message is scheduled. Example: with
                // 3 texts, currentIndex going from 4 to 5 shows texts.get(2).
                if (switcher.texts.size() > 0) {
                    switcher.currentIndex++;
                    switcher.handler.sendEmptyMessageDelayed(0, switcher.switchIntervalMs);
                    switcher.setText(switcher.texts.get(switcher.currentIndex % switcher.texts.size()));
                }
                return;
            }
        }
    }
}
