/*
 * Returns colors from an array by position modulo its length, so positions past the end wrap back
 * to the start.
 */
package com.kwai.sogame.combus.ui.slidingtab;

import android.support.annotation.ColorInt;

class DefaultTabColors implements TabColorProvider {

    private int[] colors;

    DefaultTabColors() {
    }

    @Override
    public final int getColorAt(int position) {
        return this.colors[position % this.colors.length];
    }

    void setColors(@ColorInt int... colors) {
        this.colors = colors;
    }
}
