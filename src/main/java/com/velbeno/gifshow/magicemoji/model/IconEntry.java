/*
 * Plain holder pairing a string key with a display label, an icon bitmap and an integer position.
 */
package com.velbeno.gifshow.magicemoji.model;

import android.graphics.Bitmap;

public class IconEntry {
    public String key;
    public CharSequence label;
    public Bitmap icon;
    public int position;

    public IconEntry(String key, CharSequence label, Bitmap icon, int position) {
        this.key = key;
        this.label = label;
        this.icon = icon;
        this.position = position;
    }
}
