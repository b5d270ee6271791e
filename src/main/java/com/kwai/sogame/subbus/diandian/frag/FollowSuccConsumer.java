/*
 * Handles the follow result on the match screen: on true it shows the followed label, disables it
 * and toasts success, while false changes nothing.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;

import io.reactivex.functions.Consumer;

class FollowSuccConsumer implements Consumer<Boolean> {

    final DiandianMatchSuccFragment fragment;

    FollowSuccConsumer(DiandianMatchSuccFragment frag) {
        fragment = frag;
    }

    @Override
    public void accept(Boolean succ) {
        onFollowResult(succ);
    }

    public void onFollowResult(Boolean succ) {
        // A null Boolean would throw on unboxing.
        if (succ) {
            fragment.labelAreaLayout.setText(R.string.follow_other_succ);
            fragment.labelAreaLayout.setEnabled(false);
            SoGameUtils.showToast(R.string.follow_suc);
        }
    }
}
