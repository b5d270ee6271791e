/*
 * Click handler for a dialog button that first navigates from the fragment's activity through
 * JumpHelper and then dismisses the dialog it was given.
 */
package com.kwai.sogame.combus.launch;

import android.view.View;

import com.kwai.sogame.combus.helper.JumpHelper;
import com.kwai.sogame.combus.ui.CommonDialog;

class DialogCloseClickListener implements View.OnClickListener {
    final BMainFragment fragment;
    final CommonDialog dialog;

    DialogCloseClickListener(BMainFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JumpHelper.jump(this.fragment.getActivity());
        this.dialog.dismiss();
    }
}
