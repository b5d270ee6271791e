/*
 * On a safe click, opens a MedalTipDialog for the layout's context.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ComposeMedalDialogClickListener extends SafeClickListener {
    final ComposeMedalAnimLayout composeMedalAnimLayout;

    ComposeMedalDialogClickListener(ComposeMedalAnimLayout composeMedalAnimLayout) {
        this.composeMedalAnimLayout = composeMedalAnimLayout;
    }

    @Override
    public void onSafeClick(View v) {
        // The dialog callback is an empty lambda, so nothing happens here when the dialog calls
        // back.
        new MedalTipDialog(this.composeMedalAnimLayout.getContext(), dialog -> {
        }).show();
    }
}
