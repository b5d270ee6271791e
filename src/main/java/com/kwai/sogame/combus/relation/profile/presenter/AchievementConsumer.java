/*
 * Rx consumer that takes the UserProfile emitted by ProfileSource and passes it to the presenter's
 * showAchievement with mode 1, which stores it and shows it if the view still exists.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class AchievementConsumer implements io.reactivex.functions.Consumer {

    final ProfilePresenter2 presenter;

    AchievementConsumer(ProfilePresenter2 p) {
        this.presenter = p;
    }

    @Override
    public void accept(@NonNull Object t) throws Exception {
        onAchievementLoaded( (UserProfile) t);
    }

    public void onAchievementLoaded(@NonNull UserProfile t) throws Exception {
        presenter.showAchievement(t, 1);
    }
}
