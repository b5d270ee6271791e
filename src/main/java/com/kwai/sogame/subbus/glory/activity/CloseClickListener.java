package com.kwai.sogame.subbus.glory.activity;

import android.view.View;

/**
 * The close button of the glory list page: it only finishes the page.
 */
class CloseClickListener implements View.OnClickListener {
    final UserGloryInCategoryPageActivity activity;

    CloseClickListener(UserGloryInCategoryPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
