/*
 * Once a composition loads, puts it on the gift view and plays it from the start.
 */
package com.kwai.sogame.subbus.chat.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

class ComposeGiftLottieLoadListener implements OnCompositionLoadedListener {
    final ComposeGiftLottieView composeGiftLottieView;

    ComposeGiftLottieLoadListener(ComposeGiftLottieView composeGiftLottieView) {
        this.composeGiftLottieView = composeGiftLottieView;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        this.composeGiftLottieView.setComposition(composition);
        this.composeGiftLottieView.setProgress(0f);
        // All old animator listeners are dropped before the one end forwarder is added, so a
        // reused view never holds stale forwarders.
        this.composeGiftLottieView.removeAllAnimatorListeners();
        this.composeGiftLottieView.addAnimatorListener(new ComposeGiftLottieAnimatorListener(this));
        this.composeGiftLottieView.playAnimation();
    }
}
