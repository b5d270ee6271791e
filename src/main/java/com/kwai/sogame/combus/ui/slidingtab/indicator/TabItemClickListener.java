package com.kwai.sogame.combus.ui.slidingtab.indicator;

public interface TabItemClickListener {

    /**
     * Called with the data item of the tab that was clicked.
     */
    void onTabItemClick(BaseSlideTabCustomFactory.BaseTabItemData tabItemData);

}
