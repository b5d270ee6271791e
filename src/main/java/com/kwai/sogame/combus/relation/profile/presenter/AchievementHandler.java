/*
 * Receives a ProfileAchievement from an Rx stream, stores it on the presenter and passes it to the
 * view if a view is still attached.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;

import io.reactivex.functions.Consumer;

class AchievementHandler implements Consumer {

    final ProfilePresenter2 presenter;

    AchievementHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception{
        handleAchievement((ProfileAchievement) o);
    }

    public void handleAchievement(ProfileAchievement achievement) throws Exception{
        // Stored before the view check, so the presenter keeps the value even when no view is
        // attached.
        presenter.achievement = achievement;
        if(presenter.hasView()){
            presenter.viewRef.get().setAchievement(achievement);
        }
    }
}
