package com.kwai.sogame.subbus.game.ui;

class MatchingViewCallback implements MatchingView.CycleListener {
    final GameMatchUserActivity activity;

    MatchingViewCallback(GameMatchUserActivity activity) {
        this.activity = activity;
    }

    /**
     * Each MatchingView cycle plays the matching animation once more.
     */
    @Override
    public void onCycle() {
        activity.matchingLottieView.playAnimation();
    }
}
