package com.kwai.sogame.combus.relation.friend.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kwai.sogame.R;

/**
 * Each change of the search box searches the local friends (or follows) again; from six
 * characters on, the line offering a server search for the text is shown.
 */
class SearchTextWatcher implements TextWatcher {

    final FriendSearchActivity activity;

    SearchTextWatcher(FriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.search(s.toString().trim());
        if (s.length() >= 6) {
            activity.recommendText.setVisibility(View.VISIBLE);
            activity.recommendText.setText(String.format(activity.getResources().getString(R.string.user_search_text),
                    s.toString()));
        } else {
            activity.recommendText.setVisibility(View.GONE);
        }
    }
}
