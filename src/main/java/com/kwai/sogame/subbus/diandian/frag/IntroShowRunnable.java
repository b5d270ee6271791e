/*
 * Runnable that runs the guide's avatar intro, posted once both bubble steps are recorded.
 */
package com.kwai.sogame.subbus.diandian.frag;

class IntroShowRunnable implements Runnable {

    final IntroInflateConsumer inflater;

    IntroShowRunnable(IntroInflateConsumer c) {
        inflater = c;
    }

    @Override
    public void run() {
        inflater.guide.showAvatarIntro();
    }
}
