/*
 * Runnable that maps an output type to an rtcKit route: speaker output gives route 0 and default
 * output gives route 1. Any other type, or a missing rtcKit, does nothing.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AudioOutputTypeEnum;

class SetAudioOutputTypeTask implements Runnable {
    final AryaLinkMic owner;
    final int audioOutputType;

    SetAudioOutputTypeTask(AryaLinkMic owner, int audioOutputType) {
        this.owner = owner;
        this.audioOutputType = audioOutputType;
    }

    @Override
    public void run() {
        if (owner.rtcKit == null) {
            return;
        }
        if (AudioOutputTypeEnum.isSpeakerOutput(audioOutputType)) {
            owner.logInfo("setAudioOutputType speaker");
            // This numbering is the reverse of AvSdkImpl.setAudioOutputType, which uses mode 1 for
            // speaker.
            owner.rtcKit.setAudioOutputRoute(0);
        } else if (AudioOutputTypeEnum.isDefaultOutput(audioOutputType)) {
            owner.logInfo("setAudioOutputType phone");
            owner.rtcKit.setAudioOutputRoute(1);
        }
    }
}
