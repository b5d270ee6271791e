package com.kwai.chat.components.location.manager;

/**
 * Another name of {@link com.kwai.chat.components.location.core.LocationManager2}.
 */
public class LocationManager2 extends com.kwai.chat.components.location.core.LocationManager2 {

    protected LocationManager2() {
    }
}
