package com.velbeno.gifshow.magicemoji;

/**
 * Control of an effect by its host: which trigger starts it, which triggers it answers to, and
 * whether the picture is mirrored.
 */
public interface MagicEmojiController extends NeedTriggerFilter {
    void setTriggerType(int triggerType);

    void setMirrored(boolean mirrored);
}
