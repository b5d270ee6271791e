/*
 * Receives the loaded background drawable on the main thread and applies it to the dialog's
 * window.
 */
package com.kwai.sogame.combus.permission;

import android.graphics.drawable.Drawable;
import android.view.Window;

import io.reactivex.functions.Consumer;

class BackgroundConsumer implements Consumer<Drawable> {
    final PermissionTipDialog dialog;
    final Window window;

    BackgroundConsumer(PermissionTipDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void accept(Drawable drawable) throws Exception {
        applyBackground(drawable);
    }

    /**
     * A null drawable, or one arriving while the dialog is not showing, is ignored; an applied one
     * is also stored in the dialog so it can be recycled on detach.
     */
    public void applyBackground(Drawable t) throws Exception {
        if (t != null && dialog.isShowing()) {
            dialog.background = t;
            window.setBackgroundDrawable(t);
        }
    }
}
