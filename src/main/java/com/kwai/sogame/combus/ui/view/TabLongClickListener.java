package com.kwai.sogame.combus.ui.view;

import android.view.View;

class TabLongClickListener implements com.shizhefei.view.indicator.Indicator.OnIndicatorItemClickListener {
    final RichMediaInputPanel panel;

    TabLongClickListener(RichMediaInputPanel panel) {
        this.panel = panel;
    }

    /**
     * The checks run in order, and only the first matching picker scrolls back to its top. Other
     * positions do nothing, and false is always returned.
     */
    @Override
    public boolean onItemClick(View itemView, int position) {
        if(panel.isSmileyPageSelected(position)){
            panel.smileyPicker.scrollToTop();
        }else if(panel.isGifPageSelected(position)){
            panel.gifPicker.scrollToTop();
        }else if(panel.isGifCollectPageSelected(position)){
            panel.gifCollectPicker.scrollToTop();
        }
        return false;
    }
}
