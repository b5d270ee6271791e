/*
 * Handles clicks on the title bar's left button by finishing LinkManActivity, which closes the
 * screen.
 */
package com.kwai.sogame.combus.relation;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class TitleBarBackListener extends SafeClickListener {
    final LinkManActivity activity;

    TitleBarBackListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
