/*
 * Collapses the voice panel whenever the watched view gains focus while publishMode is 3. Losing
 * focus, or focus in any other mode, changes nothing.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

class FeedPublishFocusListener implements View.OnFocusChangeListener {

    final FeedPublishActivity activity;

    FeedPublishFocusListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // mode 3 is voice
        if (hasFocus && this.activity.publishMode == 3) {
            this.activity.setVoicePanelExpanded(false);
        }
    }
}
