/*
 * Acts on the chosen item of the MV preview's option list, but only while the host activity is not
 * finishing.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.dialog.KtvListDialogView;

class MvPreviewListDialogListener implements KtvListDialogView.OnItemClickListener {

    final KtvMvPreviewFragment previewFragment;
    final KtvRecordActivity activity;

    MvPreviewListDialogListener(KtvMvPreviewFragment previewFragment, KtvRecordActivity activity) {
        this.previewFragment = previewFragment;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (!activity.isFinishing()) {
            switch (id) {
                // Quit closes the whole recording activity.
                case R.string.ktv_quit:
                    activity.finish();
                    break;
                // Restart calls the activity's dismissLoading. Other ids are ignored.
                case R.string.ktv_restart:
                    activity.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    }
}
