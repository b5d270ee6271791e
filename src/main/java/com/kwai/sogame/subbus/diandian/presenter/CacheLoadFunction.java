/*
 * Fetches the album through DianDianApi and stores it in DiandianManager as its filter settings,
 * then reports success as a Boolean. MyCardPresenter.loadCards runs it as the map step on the io
 * scheduler.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import io.reactivex.functions.Function;

class CacheLoadFunction implements Function<Object, Boolean> {

    final MyCardPresenter presenter;

    CacheLoadFunction(MyCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean apply(Object o) throws Exception {
        return loadCache(o);
    }

    /**
     * The input value is ignored. The result is true only when a result came back, reports success
     * and carries data, and only then is the data stored. An exception thrown by the fetch goes to
     * ErrorConsumer instead.
     */
    public Boolean loadCache(Object o) throws Exception {
        PbResult<DianDianAlbumData> result = DianDianApi.getAlbum();
        if (result != null && result.isSuccess() && result.getData() != null) {

            DiandianManager.getInstance().setFilterSettings(result.getData());
            return true;
        }
        return false;
    }
}
