package com.kwai.sogame.subbus.chat;

import com.kwai.sogame.combus.ui.swipeback.activity.BaseSwipeBackRxFragmentActivity;

class ComposeBackListener implements BaseSwipeBackRxFragmentActivity.EdgeTouchListener {
    final ComposeMessageActivity activity;

    ComposeBackListener(ComposeMessageActivity a) {
        activity = a;
    }

    @Override
    public void onEdgeTouch() {
        // An edge swipe hides the fragment without saving; with no fragment, nothing happens here.
        if (activity.fragment != null) {
            activity.fragment.hideFragmentWithoutSave();
        }
    }
}
