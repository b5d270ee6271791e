/*
 * Clickable span that opens the privacy policy page in the in-app web view under a localized
 * title, and draws its text without underline in a fixed color. It can be built from the agreement
 * dialog or the SNS login fragment; either way it keeps only their context.
 */
package com.kwai.sogame.combus.login;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

class PrivacyPolicySpan extends ClickableSpan {
    final Context context;

    PrivacyPolicySpan(PrivacyAgreementDialog dialog) {
        this.context = dialog.getContext();
    }

    PrivacyPolicySpan(LoginSNSFragment fragment) {
        // Must be built while the fragment is attached, since getContext returns null otherwise.
        this.context = fragment.getContext();
    }

    @Override
    public void onClick(View widget) {
        SogameWebViewActivity.start(context,
                context.getString(R.string.user_privacy_policy),
                "https://app.example/about/androidpolicy");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The superclass sets underline and link color first; these two lines override both.
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.color_00449D));
    }
}
