/*
 * Gives full-span positions of the fragment's adapter the adapter's span count and all other
 * positions one cell; before the adapter exists, every position gets one cell.
 */
package com.kwai.sogame.subbus.glory.fragment;

import android.support.v7.widget.GridLayoutManager;

class MyGlorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyGloryFragment fragment;

    MyGlorySpanSizeLookup(MyGloryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if(fragment.adapter == null){
            return 1;
        }

        if(fragment.adapter.isFullSpan(position)){
            return fragment.adapter.getSpanCount();
        }else{
            return 1;
        }
    }
}
