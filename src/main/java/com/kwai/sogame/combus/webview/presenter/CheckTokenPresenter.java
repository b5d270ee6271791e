/*
 * Fetches a web service token for the current user and gives the view a Bundle of cookie-style
 * values. checkToken runs a TokenSource on the io scheduler, which does a GET on tokenUrl with the
 * list from buildTokenParams and turns the body into a Bundle with parseTokenBundle.
 * TokenSuccessConsumer or TokenErrorConsumer then call the view's onCreate2 on the main thread.
 * setUserSession must be called first, because checkToken, buildTokenParams and getAccountToken
 * all return early when there is no session.
 */
package com.kwai.sogame.combus.webview.presenter;

import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.LoginTokens;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.webview.host.WebViewLifecycle;
import com.kwai.sogame.subbus.webview.event.ClientInfo;

public class CheckTokenPresenter {
  /**
   * Chosen once, when the class is initialized, from the debug environment flag, so tokenUrl does
   * not follow later environment changes.
   */
  private static final String baseUrl = DebugServerEnvironment.isInternalEnvironment() ?
      "http://test.service.example" : "https://service.example";
  static final String tokenUrl = baseUrl + "/external/api/account/token";
  WeakReference<WebViewLifecycle> viewRef;
  private ClientInfo userSession;

  public CheckTokenPresenter(WebViewLifecycle view) {
    viewRef = new WeakReference<>(view);
  }

  public void setUserSession(ClientInfo userSession) {
    this.userSession = userSession;
  }


  public void checkToken() {
    if (!isViewAttached() || userSession == null) {
      return;
    }
    // Network work runs on io, and results reach the consumers on the main thread after passing
    // through the view's lifecycleProvider transformer.
    Observable.create(new TokenSource(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
        .compose(viewRef.get().lifecycleProvider())
        .subscribe(new TokenSuccessConsumer(this), new TokenErrorConsumer(this));
  }


  /**
   * Expects a body shaped like {"data":{"sid":...,"serviceToken":...}}. Any missing field or
   * non-object value throws, is logged, and gives null. Example: sid "abc" and token "t1" give the
   * entry "abc_st" = "t1" beside kpn, userId and did.
   */
  Bundle parseTokenBundle(String responseBody) {
    Logger.d("CheckTokenWebViewPresenter", "getTokenBundle");
    if (TextUtils.isEmpty(responseBody)) {
      return null;
    }
    try {
      JsonParser jsonParser = new JsonParser();
      JsonObject jsonObject = jsonParser.parse(responseBody).getAsJsonObject();//获取JSON对象
      if (jsonObject != null) {
        JsonElement dataElement = jsonObject.get("data");
        JsonObject dataObject = dataElement.getAsJsonObject();
        String sid = dataObject.get("sid").getAsString();
        String accountToken = dataObject.get("serviceToken").getAsString();

        Bundle bundle = new Bundle();
        bundle.putString("kpn", "SOGAME");
        bundle.putString("userId", String.valueOf(userSession.getUserId()));
        bundle.putString("did", userSession.getSoftDid());
        bundle.putString(sid + "_st", accountToken);
        return bundle;
      }
    } catch (Exception e) {
      Logger.e("CheckTokenWebViewPresenter", "getTokenBundle:" + e.getMessage());
      return null;
    }
    return null;
  }

  public boolean isViewAttached() {
    return viewRef != null && viewRef.get() != null;
  }

  /**
   * Runs on the io thread because getAccountToken makes a blocking call. When no web token comes
   * back, the list carries only userId and did.
   */
  @WorkerThread
  final List<Pair<String, String>> buildTokenParams() {
    if (userSession == null) {
      return null;
    }
    List<Pair<String, String>> list = new ArrayList<>();
    list.add(Pair.create("userId", String.valueOf(userSession.getUserId())));
    list.add(Pair.create("did", userSession.getSoftDid()));
    LoginTokens loginTokens = getAccountToken();
    if (loginTokens != null) {
      list.add(Pair.create("game.web.api_st", loginTokens.serviceToken));
    }
    return list;
  }

  @WorkerThread
  private LoginTokens getAccountToken() {
    if (userSession == null) {
      return null;
    }
    return AccountApi.getWebTokenByPassToken("game.web.api", userSession.getSoftDid(),
        userSession.getUserId(), userSession.getPassToken());
  }

}
