/*
 * Shows a loaded UserLevel on the presenter's view. If the view is gone, the value is dropped and
 * not stored on the presenter.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.profile.UserLevel;

import io.reactivex.functions.Consumer;

class ProfileHandler implements Consumer {

    final ProfilePresenter2 presenter;

    ProfileHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object l) throws Exception{
        handleProfile((UserLevel) l);
    }

    public void handleProfile(UserLevel userLevel) throws Exception{
        if(! presenter.hasView()){
            return;
        }
        presenter.viewRef.get().setLevel(userLevel);
    }
}
