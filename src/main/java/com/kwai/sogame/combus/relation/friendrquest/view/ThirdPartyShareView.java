/*
 * Contract for a screen that shares info to a named third-party channel and exposes its lifecycle
 * binding.
 */
package com.kwai.sogame.combus.relation.friendrquest.view;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ThirdPartyShareView {

    void shareToThirdParty(ThirdPartyShareInfo shareInfo, String channel);

    LifecycleTransformer bindLifecycle();
}
