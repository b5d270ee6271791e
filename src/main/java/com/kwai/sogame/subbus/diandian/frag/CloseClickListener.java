/*
 * Click handler that finishes the fragment's host activity; getActivity() must be non-null when
 * the click arrives.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MyCardFragment fragment;

    CloseClickListener(MyCardFragment frag) {
        fragment = frag;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
