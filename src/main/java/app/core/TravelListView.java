/*
 * List view contract; showTravelList receives null when TravelInvitePresenter's load fails.
 */
package app.core;

import com.kwai.sogame.subbus.travel.data.TravelDetailData;

import java.util.List;

public interface TravelListView extends ActivityLifecycle {

    void showTravelList(List <TravelDetailData> dataList);
}
