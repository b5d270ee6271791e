/*
 * Slide bar for the rich media panel's indicator, drawn by DrawableBar from a color and a gravity.
 * Both size overrides return the value they are given, unchanged.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.slidebar.DrawableBar;

class RichMediaScrollBar extends DrawableBar {
    final RichMediaInputPanel panel;

    RichMediaScrollBar(RichMediaInputPanel panel, Context context, int color, ScrollBar.Gravity gravity) {
        super(context, color, gravity);
        this.panel = panel;
    }

    @Override
    public int getHeight(int position) {
        return position;
    }

    @Override
    public int getWidth(int position) {
        return position;
    }
}
