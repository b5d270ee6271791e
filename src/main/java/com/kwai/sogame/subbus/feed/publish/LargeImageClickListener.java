/*
 * Routes clicks on the large image page to the activity. Back finishes it, complete ends the
 * selection, the index view toggles selection of the shown item, and the play view calls
 * updateVideo. Clicks on any other view do nothing.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

import com.kwai.sogame.R;

class LargeImageClickListener implements View.OnClickListener {
    final LargeImageSelectActivity activity;

    LargeImageClickListener(LargeImageSelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_largeimgsel_back:
                activity.finish();
                break;
            case R.id.txt_largeimgsel_complete:
                activity.completeSelect();
                break;
            case R.id.txt_largeimgsel_index:
                activity.toggleSelect();
                break;
            case R.id.img_largeimgsel_videoplay:
                activity.updateVideo();
                break;
            default:
                break;
        }
    }
}
