/*
 * Forwards a click to onSafeClick unless ClickThrottle rejects it; the throttle is global, so
 * clicks on different views within 500 ms also block each other.
 */
package com.kwai.chat.components.appbiz.click;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
