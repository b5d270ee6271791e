/*
 * Looks up one user's ProfileCore through RelationUtils.findProfileCore when subscribed, passing
 * true for both of its flags. It emits the profile and then completes, or emits a RuntimeException
 * when the lookup returns null.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryProfileSource implements ObservableOnSubscribe<ProfileCore>{
    final GloryDataLoader presenter;
    final long userId;

    GloryProfileSource(GloryDataLoader presenter, long userId){
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<ProfileCore> observableEmitter) throws Exception{
        ProfileCore profileCore = RelationUtils.findProfileCore(userId, true, true);
        // If the subscriber disposed during the lookup, neither a value nor an error is sent.
        if(!observableEmitter.isDisposed()){
            if(profileCore != null){
                observableEmitter.onNext(profileCore);
                observableEmitter.onComplete();
            }
            else{
                observableEmitter.onError(new RuntimeException("fetch profileCore error"));

            }

        }
    }
}
