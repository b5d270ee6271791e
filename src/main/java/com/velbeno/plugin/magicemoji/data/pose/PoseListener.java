/*
 * Receives the PoseData instance passed by PoseDispatcher on each dispatch.
 */
package com.velbeno.plugin.magicemoji.data.pose;

public interface PoseListener {

    public void setPose(PoseData pose);

}
