package com.velbeno.gifshow.magicemoji;

/**
 * A filter that counts the loops of its animation.
 */
public interface CoutableLoopFilter {
    boolean isLoopFinished();

    void addLoop();
}
