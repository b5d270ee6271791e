/*
 * Click handler that opens a link span's URL in the app's web view screen, using the text view
 * only for its context.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.linkify.MyURLSpan;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

final class LinkClickListener implements View.OnClickListener{
    final TextView textView;
    final MyURLSpan span;
    LinkClickListener(TextView textView, MyURLSpan span) {
        this.textView = textView;
        this.span = span;
    }

    @Override
    public void onClick(View v) {
        // The same URL is passed for both string arguments.
        SogameWebViewActivity.start(textView.getContext(), span.getURL(), span.getURL());
    }
}
