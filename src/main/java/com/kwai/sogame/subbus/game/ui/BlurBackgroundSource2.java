/*
 * Builds an Rx source that emits one background drawable. On subscribe it loads the blur
 * background bitmap from resources and wraps it in a BitmapDrawable. If the subscriber has not
 * disposed, it emits the drawable and then completes.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.image.BitmapLoader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class BlurBackgroundSource2 implements ObservableOnSubscribe<Drawable> {

    final GameMatchActivity activity;

    BlurBackgroundSource2(GameMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Drawable> emitter) {
        Bitmap bitmap = BitmapLoader.load(activity, R.drawable.game_match_blur_bg);
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        // A disposed subscriber gets nothing, not even completion, and the loaded bitmap is
        // dropped.
        if (!emitter.isDisposed()) {
            if (drawable != null) {
                emitter.onNext(drawable);
            }
            emitter.onComplete();
        }
    }
}
