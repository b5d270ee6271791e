/*
 * Error consumer that calls showAchievement with a null profile and the value 1 and ignores the
 * Throwable itself. That value is its only difference from ProfileFailureHandler.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class PresenterErrorHandler implements Consumer {

    final ProfilePresenter2 presenter;

    PresenterErrorHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception{
        handleError((Throwable) o);
    }

    public void handleError(@NonNull Throwable throwable) throws Exception{
        this.presenter.showAchievement(null, 1);
    }
}
