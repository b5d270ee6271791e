package com.velbeno.gifshow.magicemoji;

/**
 * Told when an effect cannot be loaded because its folder lacks a file or its description is
 * unreadable; the player falls back to the default group.
 */
public interface OnFilterResourceIncompleteListener {
    void onFilterResourceIncomplete(String path, ResourceIncompleteException e);
}
