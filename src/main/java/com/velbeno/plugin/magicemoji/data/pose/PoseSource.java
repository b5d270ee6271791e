/*
 * Data component exposing the dispatcher that delivers PoseData to pose listeners.
 */
package com.velbeno.plugin.magicemoji.data.pose;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface PoseSource extends DataComponent {

    public PoseDispatcher getPoseDispatcher();

}
