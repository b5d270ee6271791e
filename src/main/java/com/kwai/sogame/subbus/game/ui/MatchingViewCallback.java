package com.kwai.sogame.subbus.game.ui;

class MatchingViewCallback implements MatchingView.CycleListener {
    final GameMatchUserActivity activity;

    MatchingViewCallback(GameMatchUserActivity activity) {
        this.activity = activity;
    }

    /**
     * Each MatchingView cycle triggers a radius read on the matching view.
     */
    @Override
    public void onCycle() {
        activity.matchingLottieView.getRadius();
    }
}
