/*
 * Supplies the permission dialog's background as an Observable source: each subscription decodes
 * game_match_blur_bg through ImageUtils.loadRgb565Bitmap and emits it once as a BitmapDrawable
 * before completing.
 */
package com.kwai.sogame.combus.permission;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.image.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class BackgroundSource implements ObservableOnSubscribe<Drawable> {
    final PermissionTipDialog dialog;
    final Context context;

    BackgroundSource(PermissionTipDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Drawable> emitter) throws Exception {
        Bitmap bitmap = ImageUtils.loadRgb565Bitmap(context, R.drawable.game_match_blur_bg);
        emitter.onNext(new BitmapDrawable(context.getResources(), bitmap));
        emitter.onComplete();
    }
}
