/*
 * Loads one fixed drawable resource as a bitmap and emits it once as a Drawable through an RxJava
 * Observable. The loading happens inside subscribe, so it runs on whatever scheduler the
 * subscription is placed on.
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

class BlurBackgroundSource implements ObservableOnSubscribe<Drawable> {

    GameMultiMatchActivity activity;

    BlurBackgroundSource(GameMultiMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Drawable> emitter) {
        Bitmap source = BitmapLoader
                .loadBitmap(activity, R.drawable.game_match_blur_bg);
        // Wrapping the bitmap with the activity's Resources lets the BitmapDrawable take on the
        // screen density.
        Drawable drawable = new BitmapDrawable(activity.getResources(),
                source);
        // If the subscriber was disposed while the bitmap loaded, nothing is emitted. Otherwise
        // the single onNext is followed at once by onComplete.
        if (!emitter.isDisposed()) {
            emitter.onNext(drawable);
            emitter.onComplete();
        }
    }
}
