package com.kwai.sogame.subbus.multigame.base;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;

/**
 * Shows the over-length message, formatted with the owning dialog's maxLength, as a toast of the dialog's
 * activity.
 */
class OverMaxLengthListener implements BaseEditText.OnLengthExceededListener {
    final InputAnswerDialog owner;

    OverMaxLengthListener(InputAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onLengthExceeded(BaseEditText editText, int max) {
        owner.activity.showToast(AppContext.getContext().getResources().getString(R.string.toast_over_max_length, new Object[]{owner.maxLength}));
    }
}
