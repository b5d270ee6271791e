/*
 * Handles a failed list page load by logging the error. If the weakly held UserGloryListView is
 * still reachable, it calls showGloryListPage with null, the same method that receives a loaded
 * page.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GloryListPageErrorConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;

    GloryListPageErrorConsumer(GloryDataLoader presenter, WeakReference viewRef){
        this.presenter = presenter;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object o) throws Exception{
        Throwable throwable = (Throwable) o;
        onListPageError(throwable);
    }


    public void onListPageError(Throwable throwable) throws Exception{
        Logger.e("MyGloryPresenter", throwable.getMessage());
        // Returns early when no view remains, so only the log records the failure.
        if(this.viewRef == null || this.viewRef.get() == null){
            return;
        }

        ((UserGloryListView) this.viewRef.get()).showGloryListPage((UserGloryListPageData) null);

    }
}
