/*
 * Callback contract for share info: the loaded share data with its target type, plus a lifecycle
 * transformer.
 */
package com.kwai.sogame.subbus.relation.friendrquest.view;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 分享的View
 */
public interface ShareView2 {
    LifecycleTransformer dismissProgressDialog();

    void showShareInfo(ThirdPartyShareInfo shareInfo, String snsType);
}
