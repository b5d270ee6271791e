package com.kwai.sogame.combus.ui.view;

import android.content.Context;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.slidebar.a_2;

class RichMediaScrollBar extends a_2{
    final RichMediaInputPanel panel;

    /**
     * All constructor arguments except panel go to the superclass unchanged.
     */
    RichMediaScrollBar(RichMediaInputPanel panel, Context context, int color, ScrollBar.Gravity gravity) {
        super(context, color, gravity);
        this.panel = panel;
    }

    /**
     * Both overrides return the position unchanged.
     */
    @Override
    public int a(int position) {
        return position;
    }

    @Override
    public int b(int position) {
        return position;
    }
}
