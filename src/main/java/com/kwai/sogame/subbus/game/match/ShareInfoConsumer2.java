/*
 * Success handler for the text share: it hands the fetched ThirdPartyShareInfo to the helper's
 * view through shareThirdParty, and drops it when the view has been collected.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.listener.GameShareView;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer2 implements Consumer<ThirdPartyShareInfo> {
    final ShareHelper2 helper;

    ShareInfoConsumer2(ShareHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void accept(ThirdPartyShareInfo info) throws Exception {
        handleShareInfo(info);
    }

    public void handleShareInfo(ThirdPartyShareInfo info) throws Exception {
        GameShareView view = helper.viewRef.get();
        if (view != null) {
            // The error path calls this same method with null.
            view.shareThirdParty(info);
        }
    }
}
