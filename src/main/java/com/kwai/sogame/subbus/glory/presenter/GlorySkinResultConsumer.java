/*
 * Reacts to the result of a skin request for one skin id and type. On success, or when the error
 * code is 50074, it passes the skin id to showError on the weakly held UserGloryListView, if that
 * view still exists, and posts a SkinPair event on the event bus. Any other result is ignored.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.skin.model.SkinPair;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GlorySkinResultConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;
    final String skinId;
    final int skinType;

    GlorySkinResultConsumer(GloryDataLoader presenter, WeakReference viewRef, String skinId, int skinType){
        this.presenter = presenter;
        this.viewRef = viewRef;
        this.skinId = skinId;
        this.skinType = skinType;
    }

    @Override
    public void accept(Object o) throws Exception{
        PbResult result = (PbResult) o;
        onSkinResult(result);

    }

    public void onSkinResult(PbResult result) throws Exception{
        if(result.isSuccess() || result.getErrorCode() == 50074){
            if(viewRef.get() != null){
                ((UserGloryListView) viewRef.get()).showError(skinId);
            }


            // The event is posted even when no view remains.
            EventBusUtils.post(new SkinPair(skinId, skinType));
        }
    }
}
