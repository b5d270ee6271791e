/*
 * Receives a will-receive flag and each dispatched PCMUnit from AudioPCMObservable.
 */
package com.velbeno.plugin.magicemoji.data.audio;

public interface IAudioPCMObserver {
    void setWillReceivePCMBuffer(boolean willReceive);

    void onAudioPCMBufferReceived(AudioPCMObservable.PCMUnit unit);
}
