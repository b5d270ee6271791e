/*
 * Runnable that hides the fragment's toast view with GONE, so the view also stops taking layout
 * space.
 */
package com.kwai.sogame.combus.login;

import android.view.View;

class FadeOutRunnable implements Runnable {
    final InputPhoneFragment fragment;

    FadeOutRunnable(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toastView.setVisibility(View.GONE);
    }
}
