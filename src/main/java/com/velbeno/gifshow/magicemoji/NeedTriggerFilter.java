package com.velbeno.gifshow.magicemoji;

/**
 * A filter that is shown only while one of its trigger types fires.
 */
public interface NeedTriggerFilter {
    int[] getTriggerTypes();
}
