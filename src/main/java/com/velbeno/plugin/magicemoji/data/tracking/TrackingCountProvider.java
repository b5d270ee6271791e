/*
 * Data component that reports a tracking count through getTrackingCount.
 */
package com.velbeno.plugin.magicemoji.data.tracking;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface TrackingCountProvider extends DataComponent {
    int getTrackingCount();
}
