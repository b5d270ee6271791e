/*
 * Turns a tab selection in the indicator into a page change by setting the panel's view pager to
 * the selected position.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.View;

class TabItemClickListener implements com.shizhefei.view.indicator.Indicator.OnItemSelectedListener {
    final RichMediaInputPanel panel;

    TabItemClickListener(RichMediaInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(View itemView, int position, int prePosition) {
        panel.viewPager.setCurrentItem(position);
    }

}
