package com.kwai.sogame.subbus.chat;

import com.kwai.sogame.combus.ui.swipeback.activity.BaseSwipeBackRxFragmentActivity;

class ComposeBackListener implements BaseSwipeBackRxFragmentActivity.OnSwipeBackListener {
    final ComposeMessageActivity activity;

    ComposeBackListener(ComposeMessageActivity a) {
        activity = a;
    }

    @Override
    public void onSwipeBack() {
        // Swipe-back hides the fragment without saving; with no fragment, nothing happens here.
        if (activity.fragment != null) {
            activity.fragment.hideFragmentWithoutSave();
        }
    }
}
