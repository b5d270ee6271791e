/*
 * Shows a toast with the common maximum-length message whenever the edit text reports that its
 * limit was exceeded.
 */
package com.kwai.sogame.subbus.chat.view;

import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

class ComposeInputMaxLengthListener implements BaseEditText.OnLengthExceededListener {
    final ComposeInputPanelView composeInputPanelView;

    ComposeInputMaxLengthListener(ComposeInputPanelView composeInputPanelView) {
        this.composeInputPanelView = composeInputPanelView;
    }

    @Override
    public void onLengthExceeded(BaseEditText baseEditText, int max) {
        // The edit text and limit arguments are ignored, so the message is the same for every
        // field.
        ToastUtils.showToast(R.string.common_input_max_length);
    }
}
