/*
 * Starts a text-to-GIF search from the GIF view's input and records a statistics event for it.
 */
package com.kwai.sogame.subbus.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.statistics.StatisticsReporter;

class ComposeGifSendClickListener extends SafeClickListener {
    final ComposeGifView composeGifView;

    ComposeGifSendClickListener(ComposeGifView composeGifView) {
        this.composeGifView = composeGifView;
    }

    @Override
    public void onSafeClick(View v) {
        if (this.composeGifView.editText == null) {
            return;
        }
        String str = this.composeGifView.editText.getText().toString();
        // A null input field or empty text returns before any view change, search or report.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // If the GIF image is not shown, the result area is shown first; otherwise showLoading2
        // runs before the search.
        if (!this.composeGifView.gifImage.isShown()) {
            this.composeGifView.showGifResult();
        } else {
            this.composeGifView.showLoading2();
        }
        this.composeGifView.presenter.search(str);
        StatisticsReporter.report("SHANMENG_WORD_TO_GIF_REQUEST");
    }
}
