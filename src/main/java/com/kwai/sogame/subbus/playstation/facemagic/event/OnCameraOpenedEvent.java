/*
 * A field-less marker event whose type alone signals that the camera opened.
 */
package com.kwai.sogame.subbus.playstation.facemagic.event;

public class OnCameraOpenedEvent {
}
