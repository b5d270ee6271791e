/*
 * Handles a failed category page load. It logs the message and, when the weakly held
 * GloryCategoryView still exists, calls showCategoryInfo with null, so on failure the view is told
 * through the same method that receives loaded data.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.glory.data.GloryUserPageData;
import com.kwai.sogame.subbus.glory.view2.GloryCategoryView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GloryErrorConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;

    GloryErrorConsumer(GloryDataLoader presenter, WeakReference viewRef){
        this.presenter = presenter;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object o) throws Exception{
        Throwable throwable = (Throwable) o;
        onError(throwable);
    }


    public void onError(Throwable throwable) throws Exception{
        Logger.e("MyGloryPresenter", throwable.getMessage());
        if(this.viewRef == null || this.viewRef.get() == null){
            return;
        }

        ((GloryCategoryView) this.viewRef.get()).showCategoryInfo((GloryUserPageData) null);

    }
}
