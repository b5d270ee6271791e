/*
 * Receives a parse result from a reactive stream and, when it reports success, hands its province
 * list to the shared province database model singleton for storage.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.travel.ProvinceDbModel;
import com.kwai.sogame.subbus.travel.data.Province;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class ProvinceConsumer implements Consumer {

    final TravelMapPresenter presenter;

    ProvinceConsumer(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // ParseResult.
        ParseResult result = (ParseResult) o;
        handleProvinces(result);
    }

    public void handleProvinces(ParseResult result) {
        Logger.d("recv All Province");
        // A failed result is only logged and nothing is passed on, so stored provinces are left
        // untouched.
        if (result.isSuccess()) {
            ArrayList<Province> list = result.getList();
            SingletonManager.getInstance(ProvinceDbModel.class).saveProvinces(list);
        }
    }
}
