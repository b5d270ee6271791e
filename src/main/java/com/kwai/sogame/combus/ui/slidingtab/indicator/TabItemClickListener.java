package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.view.View;

/**
 * Click on a tab item view: hands the holder's current data to the tab selector.
 */
class TabItemClickListener implements View.OnClickListener {

    final BaseSlideTabCustomFactory.BaseTabItemHolder holder;
    final TabSelector tabSelector;

    TabItemClickListener(BaseSlideTabCustomFactory.BaseTabItemHolder holder, TabSelector tabSelector) {
        this.holder = holder;
        this.tabSelector = tabSelector;
    }

    @Override
    public void onClick(View v) {
        BaseSlideTabCustomFactory.ItemData data = holder.getData();
        if (data != null) {
            tabSelector.selectTab(data);
        }
    }
}
