/*
 * Rx success callback that casts the item to UserProfile and passes it to the presenter's view for
 * display. It returns early when the reference or its referent is gone, so results that arrive
 * after the view is released are dropped.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class ProfileResultConsumer implements Consumer {

    final MultiGamePresenter presenter;

    ProfileResultConsumer(MultiGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleProfile((UserProfile) o);
    }

    public void handleProfile(UserProfile profile) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().showUserInfo(profile);
    }
}
