/*
 * Posts the cancellation form with the presenter's parameters and emits the integer result field
 * of the JSON reply. The body is read and parsed before the response status is checked. A
 * successful response emits result; otherwise the reply's errMsg becomes the error. An IOException
 * while reading becomes an error carrying its message.
 */
package com.kwai.sogame.combus.setting.bind;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.sogame.combus.net.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Response;

class CancelSource implements ObservableOnSubscribe<Integer> {
    final AccountCancelPresenter presenter;

    CancelSource(AccountCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) throws Exception {

        Response response = HttpHelper.postForm(AccountCancelPresenter.cancelUrl, new ArrayList<>(),
                presenter.buildParams());

        try {
            String body = response.body().string();
            Log.d("AccountCancelPresenter", "confirmAccountCancel:" + body);

            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(body).getAsJsonObject();

            // Both fields are read before the status check. A reply lacking either one throws
            // here, and Observable.create passes that exception to the error consumer.
            String errMsg = jsonObject.get("errMsg").getAsString();
            int result = jsonObject.get("result").getAsInt();

            if (response != null && response.isSuccessful() && response.body() != null) {
                e.onNext(result);

            } else {
                e.onError(new Throwable(errMsg));
            }

        } catch (IOException e1) {
            e.onError(new Throwable(e1.getMessage()));
        }
    }
}
