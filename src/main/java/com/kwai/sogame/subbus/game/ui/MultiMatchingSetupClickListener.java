/*
 * Click handler that leaves multi-player matching: it cancels the match task, reports the quit,
 * then closes the activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MultiMatchingSetupClickListener extends SafeClickListener {
    final GameMultiMatchingFragment fragment;
    MultiMatchingSetupClickListener(GameMultiMatchingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        // Cancelling comes first, before the page goes away.
        fragment.cancelMatchTask();
        fragment.reportMatchQuit();
        fragment.closeActivity();
    }
}
