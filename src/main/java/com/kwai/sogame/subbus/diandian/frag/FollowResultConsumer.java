/*
 * Rx result callback for a follow request from DiandianMatchSuccFragment: a true result marks the
 * fragment's follow button as followed, disables it and shows a success toast.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class FollowResultConsumer implements Consumer {

    final DiandianMatchSuccFragment fragment;

    FollowResultConsumer(DiandianMatchSuccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) throws Exception {
        onFollowResult((Boolean) value);
    }

    public void onFollowResult(Boolean value) throws Exception {
        // False does nothing and leaves the button enabled; a null value would throw when unboxed.
        if (value) {
            this.fragment.followView.setText(R.string.follow_other_succ);
            this.fragment.followView.setEnabled(false);
            AppUtils.showToast(R.string.follow_suc);
        }
    }
}
