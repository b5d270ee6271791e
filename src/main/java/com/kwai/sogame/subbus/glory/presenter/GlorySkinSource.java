/*
 * Runs the skin request when subscribed. It calls queryGameRecordsByPage on GameManager with the
 * stored type, skin id and level, passing false as the last argument. It then emits whatever
 * result comes back, success or failure, followed by completion.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GlorySkinSource implements ObservableOnSubscribe<PbResult>{
    final GloryDataLoader presenter;
    final int type;
    final String skinId;
    final int level;

    GlorySkinSource(GloryDataLoader presenter, int type, String skinId, int level){
        this.presenter = presenter;
        this.type = type;
        this.skinId = skinId;
        this.level = level;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> observableEmitter) throws Exception{
        PbResult result = GameManager.getInstance().queryGameRecordsByPage(this.type, this.skinId, this.level, false);
        // Only a disposed subscriber stops the emission; judging success is left to the result
        // consumer.
        if(!observableEmitter.isDisposed()){

            observableEmitter.onNext(result);
            observableEmitter.onComplete();
        }
    }
}
