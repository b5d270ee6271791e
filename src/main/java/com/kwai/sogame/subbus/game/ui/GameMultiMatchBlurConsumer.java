/*
 * Takes a Drawable, for example from an RxJava stream, and sets it as the background of the
 * multi-match activity's root view.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.drawable.Drawable;

import io.reactivex.functions.Consumer;

class GameMultiMatchBlurConsumer implements Consumer<Drawable> {

    GameMultiMatchActivity activity;

    GameMultiMatchBlurConsumer(GameMultiMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Drawable drawable) {
        setBlurBackground(drawable);
    }

    public void setBlurBackground(Drawable drawable) {
        // A null drawable leaves the current background unchanged.
        if (drawable == null) {
            return;
        }
        // A result can arrive after the screen has started finishing or has no root view, and
        // either case skips the update.
        if (!activity.isFinishing() && activity.getMatchRootView() != null) {
            activity.getMatchRootView().setBackground(drawable);
        }
    }
}
