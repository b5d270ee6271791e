package com.kwai.sogame.subbus.liveanswer.presenter;

import android.util.Pair;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.debug.ServerEnvironment;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.http.KCHttpAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * The quiz bonus web calls (withdrawal, its history, real-name binding). Blocking.
 */
class LiveHttp {

    private static final String QUIZZES_API = "http://" + ServerEnvironment.SERVER_IP + ":8080/rest/game/quizzes";

    static final String WITHDRAW = QUIZZES_API + "/withdraw";

    static final String WITHDRAW_HISTORY = QUIZZES_API + "/withdraw/history";

    static final String BIND_ID_CARD = QUIZZES_API + "/bind/idCard";

    /**
     * null when no answer came.
     */
    static BaseHttpResponse post(String url, List<Pair<String, String>> params) {
        List<Pair<String, String>> extraParams = new ArrayList<>();
        extraParams.add(new Pair<>("userId", String.valueOf(AccountManager.getInstance().getUserId())));
        extraParams.add(new Pair<>("passToken", AccountManager.getInstance().getPassToken()));
        try {
            Response response = KCHttpAdapter.post(url, params, extraParams);
            if (response != null && response.isSuccessful() && response.body() != null) {
                return new BaseHttpResponse(response.body().string());
            }
            if (response != null && response.body() != null) {
                response.body().close();
            }
        } catch (Exception e) {
            Logger.e("LiveHttp", "request failed: " + e);
        }
        return null;
    }
}
