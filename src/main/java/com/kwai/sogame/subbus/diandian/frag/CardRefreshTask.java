/*
 * Runnable posted after a dismissed card brings no new cards; it asks the intro guide, if present,
 * to run its next step.
 */
package com.kwai.sogame.subbus.diandian.frag;

class CardRefreshTask implements Runnable {

    final DiandianCardSwipeListener listener;

    CardRefreshTask(DiandianCardSwipeListener lis) {
        listener = lis;
    }

    @Override
    public void run() {
        if (listener.fragment.introGuide != null) {
            listener.fragment.introGuide.showBubbleIfReady();
        }
    }
}
