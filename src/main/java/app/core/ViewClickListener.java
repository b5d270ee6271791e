package app.core;

import android.view.View;

/**
 * A click listener that drops rapid repeat clicks through the shared ClickThrottle and hands the
 * others to onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
