package com.kwai.sogame.subbus.travel.callback;

import com.trello.rxlifecycle2.f;

/**
 * Detail-screen presenter; removeTravel takes the id of the travel to drop.
 */
public interface TravelDetailPresenter {

    f lifecycleProvider();

    void removeTravel(long travelId);
}
