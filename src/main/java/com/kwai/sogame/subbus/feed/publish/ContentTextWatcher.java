/*
 * Keeps the publish content text within 300 chars and refreshes the publish button after every
 * edit.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final FeedPublishActivity activity;

    ContentTextWatcher(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // cut the content to 300 chars, dropping an emoji cut in half
        if (!TextUtils.isEmpty(s) && s.length() > 300) {
            // Example: a 301-char text keeps chars 0 to 299. If char 299 is the first half of a
            // surrogate pair, only chars 0 to 298 stay, giving 299 chars.
            CharSequence charSequence = s.subSequence(0, 300);
            char c = charSequence.charAt(299);
            if (activity.isHighSurrogate(c)) {
                charSequence = charSequence.subSequence(0, 299);
            }
            // setText fires this watcher again, but the shorter text fails the length test, so
            // only the button refresh repeats.
            activity.contentEdit.setText(charSequence);
            if (activity.contentEdit.getText() != null) {
                // Puts the cursor at the end of the cut text, since setText moves it.
                activity.contentEdit.setSelection(activity.contentEdit.getText().length());
            }
        }
        activity.updatePublishButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
