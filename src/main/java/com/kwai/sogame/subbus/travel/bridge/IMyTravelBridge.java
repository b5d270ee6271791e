/*
 * Callback through which a my-travels screen receives its travel details, bound to an activity
 * lifecycle.
 */
package com.kwai.sogame.subbus.travel.bridge;

import com.kwai.sogame.combus.rx.IActivityBindLifecycle;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import java.util.List;

public interface IMyTravelBridge extends IActivityBindLifecycle {

    void setTravelDetails(List<TravelDetail> details);
}
