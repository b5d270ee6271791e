/*
 * Passes the loaded UserProfile to the presenter's showAchievement with the value 2, the same
 * value ProfileFailureHandler passes with a null profile.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 加载详情完成事件
 */
class ProfileSuccessHandler implements Consumer {

    final ProfilePresenter2 presenter;

    ProfileSuccessHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception{
        onProfileLoaded((UserProfile) o);
    }

    public void onProfileLoaded(@NonNull UserProfile profile) throws Exception{
        presenter.showAchievement(profile, 2);
    }

}
