package com.kwai.sogame.combus.ui;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class OverMaxLengthListener implements BaseEditText.OnOverflowListener {

    private final InputDialog owner;

    OverMaxLengthListener(InputDialog inputDialog) {
        this.owner = inputDialog;
    }

    @Override
    public void onOverflow(BaseEditText v, int maxLength) {
        // The message formats the dialog's configured maxLength.
        AppUtils.showErrorToast((CharSequence) AppContext.getContext().getResources().getString(R.string.toast_over_max_length, owner.maxLength));
    }
}
