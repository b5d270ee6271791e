/*
 * Title bar back button handler that finishes WechatQQFansActivity when clicked, closing the
 * screen.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.view.View;

class WechatQQFansBackListener implements View.OnClickListener {
    final WechatQQFansActivity activity;

    WechatQQFansBackListener(WechatQQFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
