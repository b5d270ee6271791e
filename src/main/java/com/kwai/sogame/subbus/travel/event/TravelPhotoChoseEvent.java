/*
 * Carries only the TravelAckData for a finished photo choice. No photo details travel with the
 * event itself.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

/**
 * 照片选择完成
 */
public class TravelPhotoChoseEvent {

    private TravelAckData travelAckData;

    public TravelPhotoChoseEvent(TravelAckData travelAckData) {
        this.travelAckData = travelAckData;
    }

    public TravelAckData getTravelAckData() {
        return travelAckData;
    }
}
