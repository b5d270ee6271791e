/*
 * Like-intro dialog callback: confirming swipes the top card right through swipeRight(300); skip
 * and dismiss do nothing.
 */
package com.kwai.sogame.subbus.diandian.frag;

class IntroLikeCallback implements IntroCallback  {

    final IntroGuide intro;

    IntroLikeCallback(IntroGuide g) {
        intro = g;
    }

    @Override
    public void onConfirm() {
        intro.fragment.swipeCardLayout.swipeRight(300);
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onDismiss() {

    }
}
