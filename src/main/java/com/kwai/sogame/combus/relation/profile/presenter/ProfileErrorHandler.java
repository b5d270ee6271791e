/*
 * Error consumer for the user level load. With a view attached, it clears the shown level by
 * passing null and logs the error message under the tag ProfileViewPresenter.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.UserLevel;

import io.reactivex.functions.Consumer;

class ProfileErrorHandler implements Consumer {

    final ProfilePresenter2 presenter;

    ProfileErrorHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object e) throws Exception{
        handleProfileError((Throwable) e);
    }

    public void handleProfileError(Throwable error) throws Exception {
        // The early return comes before the log call, so the error is not logged when no view is
        // attached.
        if(! presenter.hasView()){
            return;
        }
        presenter.viewRef.get().setLevel((UserLevel) null);
        Logger.e("ProfileViewPresenter", error.getMessage());
    }
}
