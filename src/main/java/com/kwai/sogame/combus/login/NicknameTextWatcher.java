/*
 * Keeps the nickname field within 12 chars and adjusts its look as text changes. Over-long input
 * is cut back, the cursor is moved to the end and a max-length toast is shown. After each change
 * the field is marked selected and right-aligned when non-empty, or unselected and left-aligned
 * when empty. The fragment then re-checks its next button.
 */
package com.kwai.sogame.combus.login;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class NicknameTextWatcher implements TextWatcher {
    final LoginProfileFragment fragment;

    NicknameTextWatcher(LoginProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s) || fragment.nickInput == null) {
            return;
        }
        String text = s.toString();
        // Example: pasting 15 chars keeps 12, or 11 when the char at index 11 is a high surrogate.
        // The setText below re-enters this watcher, but the new text is at most 12 long, so the
        // second pass changes nothing.
        if (text.length() > 12) {
            text = s.subSequence(0, 12).toString();
            // Avoid cutting a surrogate pair in half
            if (fragment.isHighSurrogate(text.charAt(11))) {
                text = s.subSequence(0, 11).toString();
            }
            fragment.nickInput.setText(text);
            Editable editable = fragment.nickInput.getText();
            if (editable != null) {
                // Moves the cursor to the end, since replacing the text doesn't keep it there.
                Selection.setSelection(editable, editable.length());
            }
            AppUtils.showToast(R.string.common_input_max_length);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.nickInput == null) {
            return;
        }
        if (s == null || s.length() == 0) {
            fragment.nickInput.setSelected(false);
            fragment.nickInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            fragment.nickInput.setSelected(true);
            fragment.nickInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        fragment.updateNextButton();
    }
}
