/*
 * Copies the cityName text of the wrapped feed view's item to the system clipboard as plain text,
 * labelling the clip with the app_name string resource.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.OnCopyClickListener;

class FeedCopyListener implements OnCopyClickListener {
    final CommonFeedView copyFeedText;

    FeedCopyListener(CommonFeedView feedText) {
        copyFeedText = feedText;
    }

    @Override
    public void onCopy() {
        ClipboardManager clipboard = (ClipboardManager) copyFeedText.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // feedData and its feedItem are read only when onCopy runs, so the clip holds whatever the
        // view carries at the moment of the copy.
        ClipData clip = ClipData.newPlainText(copyFeedText.getContext().getString(R.string.app_name),
                copyFeedText.feedData.feedItem.cityName);
        clipboard.setPrimaryClip(clip);
    }
}
