package com.kwai.chat.components.location.core;

import com.kwai.chat.components.location.base.AddressInfo;

/**
 * A location found by {@link LocationManager2}; see {@link com.kwai.chat.components.location.base.LocationInfo}.
 */
public class LocationInfo extends com.kwai.chat.components.location.base.LocationInfo {

    public LocationInfo(AddressInfo info) {
        super(info, null);
    }
}
