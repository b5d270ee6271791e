/*
 * Runs a countdown view on a 40 ms polling loop: each message compares the owner's three deadline
 * timestamps with the clock, fires the matching listener callback once for each passed deadline,
 * and queues the next tick until firstEnd has passed or the view is detached.
 */
package com.kwai.sogame.subbus.feed.ktv.view.seekbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class KtvCntDownHandler extends Handler {
    final KtvCntDownDoudou owner;

    KtvCntDownHandler(KtvCntDownDoudou owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.isAttachedToWindow()) {
            // The clock is read 40 ms ahead, one tick early, so a deadline at 1000 fires on the
            // tick that runs at 960 rather than up to 40 ms late.
            long now = System.currentTimeMillis() + 40;
            if (owner.secondEnd <= now) {
                // Long.MAX_VALUE marks the deadline as handled, so later ticks skip it.
                owner.secondEnd = Long.MAX_VALUE;
                if (owner.listeners != null) {
                    for (KtvCntDownDoudou.CountDownListener listener : owner.listeners) {
                        listener.onFirstEnd();
                    }
                }
            }
            if (owner.thirdEnd <= now) {
                owner.thirdEnd = Long.MAX_VALUE;
                if (owner.listeners != null) {
                    for (KtvCntDownDoudou.CountDownListener listener : owner.listeners) {
                        listener.onSecondEnd();
                    }
                }
            }
            if (owner.firstEnd <= now) {
                owner.firstEnd = Long.MAX_VALUE;
                if (owner.listeners != null) {
                    // When listeners exist, the owner is reset before they are told; either way no
                    // further tick is posted, which ends the loop.
                    owner.reset();
                    for (KtvCntDownDoudou.CountDownListener listener : owner.listeners) {
                        listener.onThirdEnd();
                    }
                }
            } else {
                owner.handler.sendEmptyMessageDelayed(0, 40);
            }
        }
        owner.invalidate();
    }
}
