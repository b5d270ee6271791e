package com.kwai.sogame.subbus.travel.callback;

import com.kwai.sogame.combus.lifecycle.BaseView;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import java.util.List;

/**
 * View that receives the travel records to render as a list.
 */
public interface TravelListView extends BaseView {

    public void showTravels(List<TravelDetail> travels);
}
