/*
 * Receives share info with a deep link URL, and supplies a lifecycle transformer.
 */
package app.core;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public interface ThirdPartyShareView {
    void showShareInfo(ThirdPartyShareInfo shareInfo, String deepLinkUrl);
    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();
}
