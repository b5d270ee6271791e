package com.velbeno.gifshow.magicemoji;

/**
 * A filter whose strength the user can change.
 */
public interface AdjustableIntensityFilter {
    void setFilterIntensity(float intensity);
}
