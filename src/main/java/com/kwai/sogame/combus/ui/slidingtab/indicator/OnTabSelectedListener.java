package com.kwai.sogame.combus.ui.slidingtab.indicator;

public interface OnTabSelectedListener {

    void onTabSelected(BaseSlideTabCustomFactory.TabItem item);
}
