/*
 * Length-exceeded callback for InputDialog's input field that shows a toast naming the limit.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class OverMaxLengthListener implements BaseEditText.OnLengthExceededListener {

    private final InputDialog owner;

    OverMaxLengthListener(InputDialog inputDialog) {
        this.owner = inputDialog;
    }

    @Override
    public void onLengthExceeded(BaseEditText v, int maxLength) {
        // The limit in the message comes from the dialog's maxLength field, not from the maxLength
        // argument.
        AppUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.toast_over_max_length, owner.maxLength));
    }
}
