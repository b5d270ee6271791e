/*
 * Length-exceeded callback that TextEditorActivity registers when given a positive max length; it
 * shows a fixed max-length toast and ignores the view and limit passed in.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class MaxLengthOverflowListener implements BaseEditText.OnLengthExceededListener {

    final TextEditorActivity owner;

    MaxLengthOverflowListener(TextEditorActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onLengthExceeded(BaseEditText view, int maxLength) {
        AppUtils.showToast(R.string.common_input_max_length);
    }
}
