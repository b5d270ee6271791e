/*
 * Turns results from two location callback interfaces into ProfileEvent posts on the event bus. A
 * success carries a Region2 built from country, province and city plus the extra info; a failure
 * carries only false.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.location.base.AddressInfo;
import com.kwai.chat.components.location.base.LocationCallBack;
import com.kwai.chat.components.location.base.LocationCallback;
import com.kwai.chat.components.location.base.LocationInfo;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.relation.profile.data.Region2;

class LoginStateListener implements LocationCallback, LocationCallBack {
    final SogameLaunchInitManager manager;

    LoginStateListener(SogameLaunchInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginSuccess(LocationInfo locationInfo) {
        Region2 region = new Region2(locationInfo.getCountry(),
                locationInfo.getProvince(),
                locationInfo.getCity());
        EventBusUtils.post(new ProfileEvent(true, region, locationInfo.getExtra()));
    }

    /** MyLocationManager's result: the address line is the event's detailed address. */
    @Override
    public void onSuccess(AddressInfo addressInfo) {
        // Wrapping the address info into a LocationInfo sends this success through onLoginSuccess,
        // so both interfaces post the same kind of event.
        onLoginSuccess(new LocationInfo(addressInfo, addressInfo.getAddress()));
    }

    @Override
    public void onFail() {
        // Both failure callbacks end in the same single post of a failed ProfileEvent.
        onLoginFailed();
    }

    @Override
    public void onLoginFailed() {
        EventBusUtils.post(new ProfileEvent(false));
    }
}
