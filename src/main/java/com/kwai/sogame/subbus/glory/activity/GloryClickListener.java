package com.kwai.sogame.subbus.glory.activity;

import android.app.Activity;
import android.view.View;

import com.kwai.sogame.R;

/**
 * Shared by the buttons of the glory screens: the glory hall button opens the hall, any other
 * button (the close buttons) finishes the screen.
 */
class GloryClickListener implements View.OnClickListener {
    final Activity activity;

    GloryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_myglory_gloryhall) {
            GloryHallActivity.start(activity);
        } else {
            activity.finish();
        }
    }
}
