/*
 * Contract for a screen listing a user's gift records, with an error message path and an Rx
 * lifecycle transformer.
 */
package com.kwai.sogame.combus.relation.profile.view;

import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface GiftListView {

    void showGifts(List<UserGiftRecord> giftList);

    void showError(String error);

    public LifecycleTransformer getLifecycleProvider();
}
