/*
 * Clickable span over the service phone number in the tip text. A tap opens the dial dialog, and
 * the number is drawn in a fixed color without an underline.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.sogame.R;

class DialSpan extends ClickableSpan {

    final PayActivity activity;

    DialSpan(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.showDialDialog();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(R.color.color_a7a3da));
        ds.setUnderlineText(false);
    }
}
