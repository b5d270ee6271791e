/*
 * Performs the blocking token request when subscribed: a GET on presenter.tokenUrl with an empty
 * list and the presenter's token parameters, then emits the parsed Bundle. A missing, unsuccessful
 * or bodyless response emits an error instead.
 */
package com.kwai.sogame.combus.webview.presenter;

import android.os.Bundle;
import android.util.Pair;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import okhttp3.Response;

import com.kwai.sogame.combus.net.HttpHelper;

class TokenSource implements ObservableOnSubscribe<Bundle> {
  final CheckTokenPresenter presenter;

  TokenSource(CheckTokenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
    Response response = HttpHelper
        .get(presenter.tokenUrl, new ArrayList<Pair<String, String>>(),
            presenter.buildTokenParams());
    try {
      String json;
      if (response != null && response.isSuccessful() && response.body() != null) {
        json = response.body().string();
        // RxJava 2's create emitter turns a null Bundle from parseTokenBundle into a
        // NullPointerException error, so that case also reaches TokenErrorConsumer.
        emitter.onNext(presenter.parseTokenBundle(json));
      } else {
        emitter.onError(new Throwable());
      }
    } catch (Exception e) {
      emitter.onError(new Throwable(e.getMessage()));
    } finally {
      // Closes the body on the success, error and exception paths alike, so the connection is
      // released.
      if (response != null && response.body() != null) {
        response.body().close();
      }
    }
  }
}
