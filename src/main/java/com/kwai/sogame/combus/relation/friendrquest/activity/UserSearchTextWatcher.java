/*
 * Shows the activity's recommend text only while the search field holds at least six characters,
 * filling it with the typed text through the user_search_text format. Shorter input hides it. For
 * example, five digits hide it and the sixth shows it.
 */
package com.kwai.sogame.combus.relation.friendrquest.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kwai.sogame.R;

class UserSearchTextWatcher implements TextWatcher {
    final UserSearchActivity activity;

    UserSearchTextWatcher(UserSearchActivity userSearchActivity) {
        this.activity = userSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= 6) {
            this.activity.recommendText.setVisibility(View.VISIBLE);
            this.activity.recommendText.setText(String.format(activity.getResources().getString(R.string.user_search_text), s.toString()));
        } else {
            // GONE also removes the view from layout, so a field that is cleared below six
            // characters leaves no empty gap.
            this.activity.recommendText.setVisibility(View.GONE);
        }
    }
}
