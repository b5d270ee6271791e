/*
 * Acts on the chosen item of the song preview's option list while the activity is not finishing.
 * The preview presenter is released first.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.dialog.KtvListDialogView;

class SongPreviewListDialogListener implements KtvListDialogView.OnItemClickListener {

    final KtvSongPreviewFragment songPreviewFragment;
    final KtvRecordActivity activity;

    SongPreviewListDialogListener(KtvSongPreviewFragment songPreviewFragment, KtvRecordActivity activity) {
        this.songPreviewFragment = songPreviewFragment;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (!activity.isFinishing()) {
            switch (id) {
                // Quit releases the preview presenter, then closes the activity.
                case R.string.ktv_quit:
                    songPreviewFragment.releasePresenter();
                    activity.finish();
                    break;
                // Restart also releases the presenter, then calls the activity's dismissLoading.
                // Other ids are ignored.
                case R.string.ktv_restart:
                    songPreviewFragment.releasePresenter();
                    activity.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    }
}
