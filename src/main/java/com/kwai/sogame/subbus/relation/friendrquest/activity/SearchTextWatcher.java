/*
 * Shows or hides UserSearchActivity's recommendText as the search text changes, reacting only
 * after each edit.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kwai.sogame.R;

/**
 * 搜索的时候的文字在变化时候的对View的更新
 */
class SearchTextWatcher implements TextWatcher {

    final UserSearchActivity activity;

    SearchTextWatcher(UserSearchActivity activity) {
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
        //当搜索框中的数据长度不小于6的时候显示搜索提示文字
        if (s.length() >= 6) {
            // For input "123456" (length 6) the text shows the user_search_text format with that
            // input filled in; deleting one character hides it again.
            activity.recommendText.setVisibility(View.VISIBLE);
            String text = String.format(activity.getResources().getString(R.string.user_search_text), s.toString());
            activity.recommendText.setText(text);
        } else {
            activity.recommendText.setVisibility(View.GONE);
        }
    }
}
