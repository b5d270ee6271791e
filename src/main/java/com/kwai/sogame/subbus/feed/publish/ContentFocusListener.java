/*
 * Hides the publish activity's voice panel when the content editor gains focus while mediaType is
 * 3. Losing focus, or any other media type, leaves the panel as it is.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

class ContentFocusListener implements View.OnFocusChangeListener {
    final FeedPublishActivity activity;

    ContentFocusListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.mediaType == 3) {
            activity.setVoicePanelVisible(false);
        }
    }
}
