/*
 * Declares only a constant name for this audio component's log control.
 */
package com.kwai.chat.components.myaudio;

public class MyAudioLogLevelControl {
    public static final String NAME = "log_control_myaudio";
}
