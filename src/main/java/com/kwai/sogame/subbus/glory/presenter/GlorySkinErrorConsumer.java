/*
 * Handles a failed skin request by writing a fixed debug log line. The throwable itself is neither
 * logged nor passed on, and no view is touched.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GlorySkinErrorConsumer implements Consumer{
    final GloryDataLoader presenter;

    GlorySkinErrorConsumer(GloryDataLoader presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception{
        Throwable throwable = (Throwable) o;
        onSkinError(throwable);
    }

    public void onSkinError(Throwable throwable) throws Exception{
        Logger.d("MyGloryPagePresenter", "useSkin onError");
    }
}
