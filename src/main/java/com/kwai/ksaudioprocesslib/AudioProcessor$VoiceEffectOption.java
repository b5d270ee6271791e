package com.kwai.ksaudioprocesslib;

/**
 * No explicit values; inserting or moving an entry shifts later ordinals.
 */
public enum AudioProcessor$VoiceEffectOption {
        mode0,
        Chorus, // 合唱
        Classic,
        Pop,
        Heavy,
        Reverb, // 混响
        KTV,
        BathRoom,
        Record,
        Studio,
        Stage,
        Concert,
        Light,
        SuperStar,
        Amazing, // 震撼人心
        Amazing2, // 震撼人心2
        OldTimeRadio,
        UserDefine,
    }
