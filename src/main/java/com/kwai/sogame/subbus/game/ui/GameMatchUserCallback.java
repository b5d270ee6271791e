/*
 * Completion callback that stops the activity's matching Lottie animation when the awaited work
 * finishes.
 */
package com.kwai.sogame.subbus.game.ui;

class GameMatchUserCallback implements CompletionCallback {

    final GameMatchUserActivity activity;

    GameMatchUserCallback(GameMatchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.lottieMatching.stop();
    }
}
