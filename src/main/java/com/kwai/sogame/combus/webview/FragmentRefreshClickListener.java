/*
 * Click listener that calls closeFragment on its fragment when tapped; it loads nothing.
 */
package com.kwai.sogame.combus.webview;

import android.view.View;

class FragmentRefreshClickListener implements View.OnClickListener {
    final H5AdjustableWebviewFragment fragment;

    FragmentRefreshClickListener(H5AdjustableWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeFragment();
    }
}
