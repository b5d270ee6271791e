/*
 * Click handler that closes the filter panel by having the host activity remove and pop the
 * fragment tagged with FilterFragment's class name.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

class FilterCloseListener implements View.OnClickListener {
    final FilterFragment fragment;

    FilterCloseListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getBaseActivity().removeFragmentAndPop(FilterFragment.class.getName());
    }
}
