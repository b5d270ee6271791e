/*
 * Posted by CardSwipeListener when a swipe goes through; it asks the fragment's intro controller,
 * when one exists, to maybe play the swipe hint.
 */
package com.kwai.sogame.subbus.diandian.frag;

class CardSwipeTask implements Runnable {

    final CardSwipeListener listener;

    CardSwipeTask(CardSwipeListener listener) {
        this.listener= listener;
    }

    @Override
    public void run() {
        if (this.listener.fragment.introController != null) {
            this.listener.fragment.introController.maybePlaySwipeHint();
        }
    }
}
