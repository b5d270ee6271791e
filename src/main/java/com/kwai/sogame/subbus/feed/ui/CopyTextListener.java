/*
 * Copies a feed item's text to the system clipboard when the copy menu entry is chosen, labelling
 * the clip with the app name.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.CopyPopupMenu;

class CopyTextListener implements CopyPopupMenu.CopyListener {
    CommonFeedView feedView;

    CopyTextListener(CommonFeedView commonFeedView) {
        this.feedView = commonFeedView;
    }

    @Override
    public void onCopy() {
        ClipboardManager cmb = (ClipboardManager) feedView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The app-name label only describes the clip; the pasted content is feedItem.text as plain
        // text.
        ClipData clip = ClipData.newPlainText(feedView.getContext().getString(R.string.app_name), feedView.feedItem.text);
        cmb.setPrimaryClip(clip);
    }
}
