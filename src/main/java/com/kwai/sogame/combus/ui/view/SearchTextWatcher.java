package com.kwai.sogame.combus.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of a KwaiSearchView only while the search box holds text. Screens that
 * react to the query add their own watcher through getSearchEditText().
 */
class SearchTextWatcher implements TextWatcher {

    final KwaiSearchView searchView;

    SearchTextWatcher(KwaiSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchView.removeButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }
}
