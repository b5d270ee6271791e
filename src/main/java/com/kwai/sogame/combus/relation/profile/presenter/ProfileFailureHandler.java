/*
 * Error consumer that calls showAchievement with a null profile and the value 2, the same value
 * ProfileSuccessHandler passes with a loaded profile.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ProfileFailureHandler implements Consumer {

    final ProfilePresenter2 presenter;

    ProfileFailureHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object throwable) throws Exception{
        onProfileLoadFailed((Throwable) throwable);
    }

    public void onProfileLoadFailed(@NonNull Throwable t) throws Exception{
        presenter.showAchievement(null, 2);
    }
}
