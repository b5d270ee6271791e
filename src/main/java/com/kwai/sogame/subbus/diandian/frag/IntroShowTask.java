/*
 * Posted by IntroResultConsumer when both intro bubbles are already hidden; it plays the
 * controller's swipe hint.
 */
package com.kwai.sogame.subbus.diandian.frag;

class IntroShowTask implements Runnable {

    final IntroResultConsumer consumer;
    IntroShowTask(IntroResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        this.consumer.listener.playSwipeHint();
    }
}
