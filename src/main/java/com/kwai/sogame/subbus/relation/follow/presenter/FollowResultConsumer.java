/*
 * RxJava consumer that passes a follow ParseResult to the presenter's FansActionView through
 * onFollow, but only while the presenter reports that it is attached.
 */
package com.kwai.sogame.subbus.relation.follow.presenter;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.relation.follow.view.FansActionView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class FollowResultConsumer implements Consumer {
    final FollowRequestPresenter presenter;

    FollowResultConsumer(FollowRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object obj) {
        // The raw Consumer receives Object, so this cast assumes the upstream emits only
        // ParseResult values.
        deliver((ParseResult)obj);
    }

    public void deliver(@NonNull ParseResult result) {
        if (presenter.isAttached()) {
            ((FansActionView)presenter.viewRef.get()).onFollow(result);
        }
    }
}
