/*
 * Forwards clicks to onSafeClick unless ClickThrottle reports them as rapid; the 500 ms window is
 * shared across all listeners.
 */
package app.core;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
