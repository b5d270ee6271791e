/*
 * Supplies the indicator color to use for a given tab position.
 */
package com.kwai.sogame.combus.ui.slidingtab;

import android.support.annotation.ColorInt;

public interface TabColorProvider {

    @ColorInt
    int getColorAt(int position);
}
