/*
 * Text watcher that enforces TextEditorActivity's maxLength by saving the text before each change
 * and restoring it when the change goes over the limit.
 */
package com.kwai.sogame.combus.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class MaxLengthTextWatcher implements TextWatcher {

    final TextEditorActivity owner;

    MaxLengthTextWatcher(TextEditorActivity activity) {
        this.owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            return;
        }
        // This snapshot, shared through the activity's lastText, is what an over-limit edit is
        // rolled back to.
        owner.lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = owner.editText.getText();
        if (editable == null) {
            return;
        }
        int len = editable.length();
        // a max length of 0 or less means no limit
        if (owner.maxLength > 0 && len > owner.maxLength) {
            int lastLen = len - count;
            // Example: with maxLength 5 and text "abcde", typing "f" gives length 6, so "abcde" is
            // restored with the cursor at the end; the restore passes through this watcher again
            // but is within the limit.
            owner.editText.setText(owner.lastText);
            editable = owner.editText.getText();
            if (editable != null) {
                Selection.setSelection(editable, editable.length());
            }
            AppUtils.showToast(R.string.common_input_max_length);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
