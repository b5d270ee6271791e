/*
 * Handles the record panel's timer messages. Message 4 is a self-rescheduling tick every 20 ms. It
 * stores the tick count in recordStatus, reports whole seconds to the record listener, updates the
 * progress and ends the recording after 3000 ticks. Message 3 ends the recording on request. Every
 * case is dropped once the panel's handler or recorder is gone.
 */
package com.kwai.sogame.combus.ui.view;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {

    final AudioRecordPanel panel;

    RecordHandler(AudioRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {

        // A null handler on the panel makes every message a no-op. That also stops the tick chain,
        // because no next tick is queued.
        if (panel.handler == null) {
            return;
        }

        switch (msg.what) {
            // Message 2 does nothing beyond the recorder check.
            case 2:
                if (panel.recorder == null) {
                    return;
                }
                break;
            case 3:
                if (panel.recorder == null) {
                    return;
                }
                // Ends the recording on request with true. Hitting the time limit ends it with
                // false.
                panel.recorder.endRecord(true);
                break;
            case 4:
                if (panel.recorder == null) {
                    return;
                }
                // The counter is taken from the message rather than kept locally, so a tick sent
                // with a new arg1 restarts the count.
                panel.recordStatus = msg.arg1;

                // one tick every 20 ms, reported once per second
                if (panel.recordListener != null && (panel.recordStatus % 50 == 0)) {
                    // For example, tick 150 reports 150 * 20 / 1000 = 3 seconds. Ticks that are
                    // not multiples of 50 report nothing.
                    panel.recordListener.onRecordTime(panel.recordStatus * 20 / 1000);
                }

                // 3000 ticks of 20ms is 60 seconds. Past that, the tick chain stops,
                // endRecord(false) runs and the count resets.
                if (panel.recordStatus > 3000) {
                    panel.handler.removeMessages(4);
                    panel.recorder.endRecord(false);
                    panel.recordStatus = 0;
                } else {
                    Message m = panel.handler.obtainMessage();
                    m.what = 4;
                    // The pre-increment stores the next tick number both in the field and in the
                    // queued message.
                    m.arg1 = ++panel.recordStatus;
                    panel.handler.sendMessageDelayed(m, 20);
                }

                // Progress uses the tick from the incoming message, not the incremented field. For
                // example, arg1 100 gives 2000 ms.
                panel.updateRecordProgress(msg.arg1 * 20, panel.pressed);

                break;
        }
    }
}
