/*
 * Passes each answer typed in the input dialog to the drawing fragment's callback as a tip change,
 * ignoring empty text or a missing callback.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.text.TextUtils;

import com.kwai.sogame.subbus.multigame.base.InputAnswerDialog;

class TipInputListener implements InputAnswerDialog.OnAnswerListener {

    final DrawingFragment fragment;

    TipInputListener(DrawingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onAnswer(String context) {
        if (fragment.callback != null && !TextUtils.isEmpty(context)) {
            fragment.callback.onTipChanged(context);
        }
    }
}
