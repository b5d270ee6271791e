/*
 * Routes clicks from the lucky-box reward dialog's two buttons. The close icon only dismisses. The
 * view button first hands the dialog's selected reward to its listener, only when both are set,
 * and then dismisses in either case. It reads those package-private dialog fields at click time.
 */
package com.kwai.sogame.subbus.mall;

import android.view.View;

import com.kwai.sogame.R;

class LuckyBoxClickListener implements View.OnClickListener {

    final LuckyBoxRewardDialog dialog;

    LuckyBoxClickListener(LuckyBoxRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_luckybox_close:
                dialog.dismiss();
                break;
            case R.id.txt_dialog_luckybox_view:
                if (dialog.rewardListener != null && dialog.selectedReward != null) {
                    dialog.rewardListener.onRewardSelected(dialog.selectedReward);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
