/*
 * Runs once the intro flags are loaded. With both bubbles hidden, it posts the swipe hint through
 * the fragment. Otherwise it inflates the like/unlike intro layout, routes clicks on its two views
 * to the fragment and shows each bubble not yet hidden.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.support.constraint.ConstraintLayout;
import android.view.ViewStub;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class IntroResultConsumer implements Consumer {

    final DiandianCardFragment.CardIntroController listener;

    IntroResultConsumer(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) throws Exception {
        onIntroResult((Boolean) value);
    }

    public void onIntroResult(Boolean result) throws Exception {
        // Example: likeHidden true and unlikeHidden false inflate the layout and call
        // updateIntroVisibility(false, true).
        if (this.listener.likeHidden && this.listener.unlikeHidden) {
            this.listener.fragment.postSafely(new IntroShowTask(this));
        } else {
            ViewStub viewStub = this.listener.fragment.findRootView(R.id.diandian_into_like_unlike_stub);
            // A ViewStub inflates only once and leaves the hierarchy when it does, so the null
            // check skips setup when the stub is gone.
            if (viewStub != null) {
                this.listener.introLayout = (ConstraintLayout) viewStub.inflate();
                this.listener.introLayout.findViewById(R.id.diandian_intro_like).setOnClickListener(this.listener.fragment);
                this.listener.introLayout.findViewById(R.id.diandian_intro_unlike).setOnClickListener(this.listener.fragment);
                this.listener.updateIntroVisibility(!this.listener.likeHidden, !this.listener.unlikeHidden);
            }
        }
    }
}
