package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import java.io.Serializable;

// Audios, read-only
public class PoseGameCoverFilter$Res$Aud implements Serializable {
    /**
     * File names resolved against resourcePath by playSound.
     */
    public static final String ready = "sound_ready.mp3";
    public static final String go = "sound_go.mp3";
}
