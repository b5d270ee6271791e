/*
 * View contract, with activity lifecycle, that receives a list of TravelDetail items to show.
 */
package com.kwai.sogame.subbus.travel.callback;

import app.core.ActivityLifecycle;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import java.util.List;

public interface TravelListView extends ActivityLifecycle {

    public void showTravels(List<TravelDetail> travels);
}
