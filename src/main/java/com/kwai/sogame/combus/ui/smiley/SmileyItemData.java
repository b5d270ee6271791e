/*
 * Serializable record of one smiley: its drawable resource, its global and readable texts, and an
 * optional url.
 */
package com.kwai.sogame.combus.ui.smiley;

import java.io.Serializable;

public class SmileyItemData implements Serializable {

    /**
     * Defaults to an empty string; only the four-argument constructor sets it.
     */
    public String url = "";

    public int drawableResId;
    public String globalText;
    public String readableText;

    public SmileyItemData() {
    }

    public SmileyItemData(int drawableRes, String global, String readable) {
        drawableResId = drawableRes;
        globalText = global;
        readableText = readable;
    }

    public SmileyItemData(int drawableRes, String global, String readable, String url) {
        drawableResId = drawableRes;
        globalText = global;
        readableText = readable;
        this.url = url;
    }
}
