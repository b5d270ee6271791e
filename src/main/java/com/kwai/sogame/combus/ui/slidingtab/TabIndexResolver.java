/*
 * Maps a possibly null view to an int; the indicator strip adds it to a vertical offset.
 */
package com.kwai.sogame.combus.ui.slidingtab;

import android.support.annotation.Nullable;
import android.view.View;

public interface TabIndexResolver {

    int getTabIndex(@Nullable View view);
}
