package com.kwai.sogame.subbus.multigame.base;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;

/**
 * Passes the over-length message, formatted with the owning dialog's maxLength, to the dialog's
 * activity through sendText.
 */
class OverMaxLengthListener implements BaseEditText.OnMaxLengthListener {
    final InputAnswerDialog owner;

    OverMaxLengthListener(InputAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onOverMaxLength(BaseEditText editText, int length) {
        owner.activity.sendText(AppContext.getContext().getResources().getString(R.string.toast_over_max_length, new Object[]{owner.maxLength}));
    }
}
