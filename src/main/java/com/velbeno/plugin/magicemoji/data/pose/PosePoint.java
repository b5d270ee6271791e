/*
 * Mutable point with x, y and z coordinates and a visibility flag.
 */
package com.velbeno.plugin.magicemoji.data.pose;

public class PosePoint {

    public float x;

    public float y;

    public float z;

    public boolean visible;
}
