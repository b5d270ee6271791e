/*
 * Click listener that calls closeFragment on its fragment when tapped, without loading any page.
 */
package com.kwai.sogame.combus.webview;

import android.view.View;

class FragmentReloadClickListener implements View.OnClickListener {
    final H5AdjustableWebviewFragment fragment;

    FragmentReloadClickListener(H5AdjustableWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeFragment();
    }
}
