/*
 * Receives the Pose pushed by a PoseObservable.
 */
package com.velbeno.plugin.magicemoji.data.pose;

public interface IPoseObserver {
    void setPose(IPoseProvider.Pose pose);
}
