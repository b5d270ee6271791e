/*
 * Clickable span that opens the user service agreement in the in-app web view under a localized
 * title, and draws as non-underlined text in a fixed color. It is built from the agreement dialog
 * or the SNS login fragment and keeps only their context.
 */
package com.kwai.sogame.combus.login;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

class UserAgreementSpan extends ClickableSpan {
    final Context context;

    UserAgreementSpan(PrivacyAgreementDialog dialog) {
        this.context = dialog.getContext();
    }

    UserAgreementSpan(LoginSNSFragment fragment) {
        // Must be built while the fragment is attached, since getContext returns null otherwise.
        this.context = fragment.getContext();
    }

    @Override
    public void onClick(View widget) {
        SogameWebViewActivity.start(context,
                context.getString(R.string.user_service_agreement),
                "https://app.example/about/policy");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.color_00449D));
    }
}
