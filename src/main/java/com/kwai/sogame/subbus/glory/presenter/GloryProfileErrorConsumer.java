/*
 * Handles a failed profile lookup. The error message is logged and, if the weakly held
 * UserGloryListView still exists, showProfile is called with null, the same method that receives a
 * loaded profile.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GloryProfileErrorConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;

    GloryProfileErrorConsumer(GloryDataLoader presenter, WeakReference viewRef){
        this.presenter = presenter;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object o) throws Exception{
        Throwable throwable = (Throwable) o;
        onProfileError(throwable);
    }


    public void onProfileError(Throwable throwable) throws Exception{
        Logger.e("MyGloryPagePresenter", throwable.getMessage());
        // Without a view, the failure is only logged.
        if(this.viewRef == null || this.viewRef.get() == null){
            return;
        }

        ((UserGloryListView) this.viewRef.get()).showProfile((ProfileCore) null);

    }
}
