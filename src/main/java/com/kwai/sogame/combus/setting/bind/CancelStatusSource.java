/*
 * Sends a GET for the cancellation status with the presenter's parameters and emits the
 * data.status integer from the JSON reply. The body is parsed before the status check. A
 * successful response emits status; otherwise errMsg becomes the error. An IOException while
 * reading becomes an error carrying its message.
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

class CancelStatusSource implements ObservableOnSubscribe<Integer> {
    final AccountCancelPresenter presenter;

    CancelStatusSource(AccountCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) throws Exception {

        Response response = HttpHelper.get(AccountCancelPresenter.statusUrl, new ArrayList<>(),
                presenter.buildParams());

        try {

            Log.e("AccountCancelPresenter", response.message());
            String body = response.body().string();
            Log.d("AccountCancelPresenter", "getAccountCancelStatus:" + body);

            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(body).getAsJsonObject();
            // The reply must hold a data object with a numeric status and a top-level errMsg
            // string. If any is missing or of another type, the exception thrown here reaches the
            // error consumer through Observable.create.
            JsonObject statusObject = jsonObject.get("data").getAsJsonObject();

            int status = statusObject.get("status").getAsInt();
            String errMsg = jsonObject.get("errMsg").getAsString();

            if (response != null && response.isSuccessful() && response.body() != null) {

                e.onNext(status);

            } else {
                e.onError(new Throwable(errMsg));
            }

        } catch (IOException e1) {
            e.onError(new Throwable(e1.getMessage()));
        }


    }
}
