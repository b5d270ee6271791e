/*
 * Handles a failed award load for one achievement item. It logs the error message and, if the
 * weakly held UserGloryListView still exists, calls showGloryItem with that item and a null award
 * list, so the view can still show the item without awards.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

class GloryAwardsErrorConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;
    final GloryItemData item;

    GloryAwardsErrorConsumer(GloryDataLoader presenter, WeakReference viewRef, GloryItemData item){
        this.presenter = presenter;
        this.viewRef = viewRef;
        this.item = item;
    }

    @Override
    public void accept(Object o) throws Exception{
        Throwable throwable = (Throwable) o;
        onAwardsError(throwable);
    }

    public void onAwardsError(Throwable throwable) throws Exception{
        Logger.e("MyGloryPresenter", throwable.getMessage());
        if(this.viewRef == null || this.viewRef.get() == null){
            return;
        }

        ((UserGloryListView) this.viewRef.get()).showGloryItem(this.item, (List) null);

    }
}
