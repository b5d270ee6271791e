package com.kwai.sogame.combus.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

class UserAgreementSpan extends ClickableSpan {
    final PrivacyAgreementDialog dialog;

    UserAgreementSpan(PrivacyAgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        SogameWebViewActivity.start(dialog.getContext(),
                dialog.getContext().getString(R.string.user_service_agreement),
                "https://app.example/about/policy");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(dialog.getContext().getResources().getColor(R.color.color_00449D));
    }
}
