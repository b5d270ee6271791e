/*
 * Takes a drawable from an Rx stream and sets it as the background of the activity's root content
 * view. It skips a null drawable, a finishing activity or a missing root view.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.drawable.Drawable;

import io.reactivex.functions.Consumer;

class BlurDrawableConsumer implements Consumer {

    final GameMatchActivity activity;

    BlurDrawableConsumer(GameMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The raw Consumer type hands over Object, so any non-Drawable item fails this cast.
        applyBackground((Drawable) o);
    }

    public void applyBackground(Drawable drawable) {
        if (null == drawable || activity.isFinishing() || null == activity.getRootContentView()) {
            return;
        }
        activity.getRootContentView().setBackground(drawable);
    }
}
