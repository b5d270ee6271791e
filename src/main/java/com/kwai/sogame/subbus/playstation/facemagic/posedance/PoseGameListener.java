/*
 * Public interface for the pose game's listener; it declares no members.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

public interface PoseGameListener {
}
