package com.velbeno.gifshow.magicemoji;

/**
 * A filter that draws text supplied by the app.
 */
public interface GPUTextFilter {
    void setText(CharSequence text);
}
