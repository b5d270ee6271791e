/*
 * Contract giving a lifecycle transformer and removal of a travel by its id.
 */
package com.kwai.sogame.subbus.travel.callback;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface TravelDetailPresenter {

    LifecycleTransformer lifecycleProvider();

    void removeTravel(long travelId);
}
