/*
 * Caps the topic search input at 15 chars. After each change it searches for the trimmed text, or
 * clears the topic list when that text is empty.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;

class TopicSearchTextWatcher implements TextWatcher {
    final TopicSelectActivity activity;

    TopicSearchTextWatcher(TopicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword;

        // A copy of the input, used as is when no cut is needed.
        CharSequence textDrop = new SpannableStringBuilder(s);
        // cut the input to 15 chars, dropping an emoji cut in half
        if (!TextUtils.isEmpty(s) && s.length() > 15) {
            // Example: 16 chars keep chars 0 to 14. If char 14 is a high surrogate, it goes too,
            // leaving 14 chars.
            textDrop = s.subSequence(0, 15);
            if (activity.isHighSurrogate(textDrop.charAt(14))) {
                textDrop = textDrop.subSequence(0, 14);
            }
            // setText re-enters this watcher with the cut text before the code below runs.
            activity.searchView.getSearchEditText().setText(textDrop);
            if (activity.searchView.getSearchEditText().getText() != null) {
                activity.searchView.getSearchEditText().setSelection(activity.searchView.getSearchEditText().getText().length());
            }
        }

        // Input made only of whitespace counts as empty, so it clears the list instead of starting
        // a search.
        keyword = textDrop.toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            activity.presenter.searchTopic(keyword);
        } else {
            activity.adapter.clearTopics();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
