/*
 * Unlike-intro dialog callback: confirming swipes the top card left through swipeLeft(300); skip
 * and dismiss do nothing.
 */
package com.kwai.sogame.subbus.diandian.frag;

class IntroUnlikeCallback implements IntroCallback {

    final IntroGuide intro;

    IntroUnlikeCallback(IntroGuide g) {
        intro = g;
    }

    @Override
    public void onConfirm() {
        intro.fragment.swipeCardLayout.swipeLeft(300);
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onDismiss() {

    }
}
