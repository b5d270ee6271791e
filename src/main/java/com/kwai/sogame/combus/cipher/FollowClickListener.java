/*
 * Handles the follow button of the identification dialog: on a long-task pool thread it follows
 * the matched user, shows a toast on success and then closes the dialog on the main thread.
 */
package com.kwai.sogame.combus.cipher;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.util.AppUtils;

class FollowClickListener implements View.OnClickListener {
    final IdentificationCipherDialog dialog;
    final CipherMatchInfo info;

    FollowClickListener(IdentificationCipherDialog dialog, CipherMatchInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ThreadPools.executeLong(() -> {
            // -1 is passed when the host activity reference is absent or already cleared.
            int androidHashCode = -1;
            if (dialog.activityRef != null
                    && dialog.activityRef.get() != null) {
                androidHashCode = dialog.activityRef.get().hashCode();
            }

            PacketResult<Integer> packetResult = RelationUtils.followUser(androidHashCode, info.getUuid(), 0, "");
            if (packetResult != null && packetResult.isSuccess()) {
                AppUtils.showToast(R.string.follow_success);
            }
            // Posted to the main looper because dismiss touches the dialog's window; it runs
            // whether or not the follow succeeded.
            new Handler(Looper.getMainLooper()).post(() -> dialog.dismiss());
        });
    }
}
