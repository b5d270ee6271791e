package com.velbeno.plugin.magicemoji.filter;

/**
 * A filter that shows where the user is.
 */
public interface TripFilter {
    void setLocation(String location);
}
