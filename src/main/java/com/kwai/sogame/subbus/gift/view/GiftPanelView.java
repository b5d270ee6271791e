/*
 * Contract for a gift panel screen: supply a lifecycle transformer, show a gift list, refresh or
 * dismiss, and update a combo's coins.
 */
package com.kwai.sogame.subbus.gift.view;

import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface GiftPanelView {

    LifecycleTransformer getLifecycleProvider();

    void showGiftList(List<GiftInfo> gifts);

    void refreshPanel();

    void dismissPanel();

    void updateGiftCombo(GiftInfo gift, long coins);

}
