/*
 * Contract for the game-over screen: it supplies an RxLifecycle transformer for binding streams to
 * its lifecycle and receives the result records to show.
 */
package com.kwai.sogame.subbus.multigame.whospy.view;

import com.kwai.sogame.subbus.multigame.whospy.data.RecordItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface WhoSpyGameResultView  {

    LifecycleTransformer getLifecycleProvider();

    void showGameResults(List<RecordItem> recordItemList);
}
