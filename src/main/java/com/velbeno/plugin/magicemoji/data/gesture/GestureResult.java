/*
 * Pairs a hand gesture value with an integer frame index.
 */
package com.velbeno.plugin.magicemoji.data.gesture;

public class GestureResult {

    public IGestureProvider.KSHandGesture handGesture;

    public int frameIndex;

}
