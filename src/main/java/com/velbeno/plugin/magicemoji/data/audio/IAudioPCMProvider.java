/*
 * Data provider that exposes the AudioPCMObservable that observers register with.
 */
package com.velbeno.plugin.magicemoji.data.audio;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

public interface IAudioPCMProvider extends IDataProvider {
    AudioPCMObservable getAudioObservable();
}
