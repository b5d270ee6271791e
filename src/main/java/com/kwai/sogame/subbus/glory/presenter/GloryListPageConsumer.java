/*
 * Passes a loaded UserGloryListPageData to the weakly held UserGloryListView through
 * showGloryListPage. When the reference is null or the view has been collected, the page is
 * dropped.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GloryListPageConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;

    GloryListPageConsumer(GloryDataLoader presenter, WeakReference viewRef){
        this.presenter = presenter;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object o) throws Exception{
        // The raw Consumer receives Object, so the value is cast here; any other type fails with
        // ClassCastException.
        UserGloryListPageData result = (UserGloryListPageData) o;
        onListPageLoaded(result);
    }

    public void onListPageLoaded(UserGloryListPageData data) throws Exception{
        if(this.viewRef != null && this.viewRef.get() != null){
            ((UserGloryListView) this.viewRef.get()).showGloryListPage(data);
        }

    }
}
