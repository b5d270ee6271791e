/*
 * Passes a loaded GloryUserPageData to the GloryCategoryView held through a weak reference. It
 * does nothing when the reference is null or the view has already been garbage-collected.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.subbus.glory.data.GloryUserPageData;
import com.kwai.sogame.subbus.glory.view2.GloryCategoryView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GloryCategoryConsumer2 implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;

    GloryCategoryConsumer2(GloryDataLoader presenter, WeakReference viewRef){
        this.presenter = presenter;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object o) throws Exception{
        // The raw Consumer receives Object, so the value is cast here; any other type fails with
        // ClassCastException.
        GloryUserPageData result = (GloryUserPageData) o;
        onCategoryLoaded(result);
    }

    public void onCategoryLoaded(GloryUserPageData data) throws Exception{
        if(this.viewRef != null && this.viewRef.get() != null){
            ((GloryCategoryView) this.viewRef.get()).showCategoryInfo(data);
        }
    }
}
