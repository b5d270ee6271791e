/*
 * Contract for a gift display screen: a lifecycle transformer, page show and hide events, and
 * showing one gift or many.
 */
package app.core;

import java.util.List;

public interface GiftView {
    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();

    void onPageShow();

    void onPageHide();

    void showGift(GiftInfo giftInfo, long seq);

    void showGifts(List<GiftInfo> giftInfoList);
}
