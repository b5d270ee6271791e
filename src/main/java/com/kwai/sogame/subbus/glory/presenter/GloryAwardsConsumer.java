/*
 * Receives the award list loaded for one achievement item and passes it, with that item, to the
 * UserGloryListView held through a weak reference, so a pending load does not keep the view alive.
 * If the reference is null or the view has been collected, the result is dropped.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

class GloryAwardsConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;
    final GloryItemData item;

    GloryAwardsConsumer(GloryDataLoader presenter, WeakReference viewRef, GloryItemData item){
        this.presenter = presenter;
        this.viewRef = viewRef;
        this.item = item;
    }

    @Override
    public void accept(Object o) throws Exception{
        List awards = (List) o;
        onAwardsLoaded(awards);
    }

    public void onAwardsLoaded(List<GloryAwardData> awards) throws java.lang.Exception{
        if(this.viewRef != null && this.viewRef.get() != null){
            ((UserGloryListView) this.viewRef.get()).showGloryItem(this.item, awards);
        }

    }
}
