/*
 * Starts the banner slide-in on the first global layout of MessageToast's view, then stops
 * listening so later layouts do not replay it.
 */
package com.kwai.sogame.combus.ui;

import android.view.ViewTreeObserver;

final class ToastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        MessageToast.onToastLaidOut();
        if (MessageToast.toastView != null) {
            MessageToast.toastView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
