package com.kwai.sogame.combus.ui.slidingtab.indicator;

public interface OnTabSelectedListener {

    /** The user tapped this tab; the pager is moved to it right after. */
    void onTabSelected(BaseSlideTabCustomFactory.ItemData item);
}
