/*
 * Caps the publish text at 300 characters and refreshes the publish button after every edit.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FeedPublishTextWatcher implements TextWatcher {

    final FeedPublishActivity activity;

    FeedPublishTextWatcher(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Longer text is cut to its first 300 characters with the cursor at the end; pasting up to
        // 320 characters keeps the first 300. setText re-enters this method, but the length is
        // then exactly 300, so it does not cut again.
        if (!TextUtils.isEmpty(s) && s.length() > 300) {
            s = s.subSequence(0, 300);
            this.activity.contentEdit.setText(s);
            this.activity.contentEdit.setSelection(300);
        }
        // Runs on every change, including the re-entrant call that follows a cut.
        this.activity.updatePublishButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
