/*
 * Posted by swipeLeft after the top card is removed, so the stack's callback receives
 * onSwipeCompleted on a later pass of the message loop.
 */
package com.kwai.sogame.combus.ui.swipestack;

class LeftSwipeRunnable implements Runnable {
    final SwipeStack stack;

    LeftSwipeRunnable(SwipeStack stack) {
        this.stack = stack;
    }

    @Override
    public void run() {
        if (stack.callback != null) {
            stack.callback.onSwipeCompleted();
        }
    }
}
