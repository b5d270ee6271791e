/*
 * Handles the loaded intro state: the emitted value is ignored, and the guide's bubble flags
 * decide between posting the avatar hint and inflating the arrow overlay.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.support.constraint.ConstraintLayout;
import android.view.ViewStub;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class IntroInflateConsumer implements Consumer<Boolean> {

    final IntroGuide guide;

    IntroInflateConsumer(IntroGuide g) {
        guide = g;
    }

    @Override
    public void accept(Boolean o) {
        onIntroState(o);
    }

    public void onIntroState(Boolean ignored) {
        if (guide.likeBubbleShown && guide.unlikeBubbleShown) {
            guide.fragment.postSafely(new IntroShowRunnable(this));
        } else  {
            // Inflating replaces the stub, so this can happen only once. The fragment handles
            // clicks on both labels, and updateArrows then shows only the bubbles still pending.
            ViewStub stub = (ViewStub) guide.fragment.findView(R.id.diandian_into_like_unlike_stub);
            if (stub != null) {
                guide.overlayView = (ConstraintLayout) stub.inflate();
                guide.overlayView.findViewById(R.id.diandian_intro_like).setOnClickListener(guide.fragment);
                guide.overlayView.findViewById(R.id.diandian_intro_unlike).setOnClickListener(guide.fragment);
                guide.updateArrows(!guide.likeBubbleShown, !guide.unlikeBubbleShown);
            }
        }
    }
}
