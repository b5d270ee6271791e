/*
 * Fetches the achievement profile for the presenter's userId in a blocking call, emits it once and
 * then completes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AchievementSource implements ObservableOnSubscribe<ProfileAchievement> {

    final ProfilePresenter2 presenter;

    AchievementSource(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<ProfileAchievement> e) throws Exception {
        PbResult<ProfileAchievement> pbResult = ProfileBiz.getAchievementProfile(presenter.userId);
        // A null result, a failed result, null data or a disposed emitter emits nothing at all,
        // not even onComplete or onError, so the stream stays open until it is disposed.
        if(pbResult != null && pbResult.isSuccess() && pbResult.getData() != null){
            ProfileAchievement achievement = pbResult.getData();
            if (! e.isDisposed() && achievement != null) {
                e.onNext(achievement);
                e.onComplete();
            }
        }
    }
}
