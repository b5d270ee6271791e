/*
 * Routes clicks on the match screen: the back button cancels a waiting search and closes the
 * activity, and a tap on the page starts a new search.
 */
package com.kwai.sogame.combus.relation.face2face;

import android.view.View;

import com.kwai.sogame.R;

class ClickListener implements View.OnClickListener {
    final Face2FaceMatchActivity activity;

    ClickListener(Face2FaceMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_f2f_back:
                activity.cancelMatchOnExit();
                activity.finish();
                break;
            case R.id.layout_f2f_global:
                // State 0 means a search is already waiting, so taps are ignored then. From -1, 1
                // or 2, a new request is sent with the location already stored.
                if (activity.state != 0) {
                    Face2FaceMatchActivity.showBindState(activity, false);
                }
                break;
        }
    }
}
