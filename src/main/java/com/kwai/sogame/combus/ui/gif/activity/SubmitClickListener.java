/*
 * Move-to-front button handler. It passes the adapter's current selection to moveToFront, which
 * shows the submitting indicator and runs MoveToFrontTask in the background. Without an adapter,
 * the click does nothing.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class SubmitClickListener extends SafeClickListener {

    final GifCollectEditActivity activity;

    SubmitClickListener(GifCollectEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.adapter != null) {
            GifCollectEditActivity.moveToFront(activity, activity.adapter.getSelectedList());
        }
    }
}
