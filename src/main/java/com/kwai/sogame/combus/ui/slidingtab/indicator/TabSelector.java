package com.kwai.sogame.combus.ui.slidingtab.indicator;

/**
 * Told when the user taps a tab. SlidingTabIndicator implements it: it tells the config's
 * OnTabSelectedListener and moves the pager to the tab.
 */
public interface TabSelector {

    void selectTab(BaseSlideTabCustomFactory.ItemData data);
}
