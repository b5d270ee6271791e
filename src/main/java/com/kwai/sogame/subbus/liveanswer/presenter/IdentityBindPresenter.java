package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.subbus.liveanswer.view.IdentityBindView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the player's real name and ID card number to the quiz account.
 */
public class IdentityBindPresenter {

    private final IdentityBindView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public IdentityBindPresenter(IdentityBindView view) {
        this.view = view;
    }

    public void bindIdentity(String realName, String idCard) {
        ThreadPools.execute(() -> {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("name", realName));
            params.add(new Pair<>("idCard", idCard));
            BaseHttpResponse response = LiveHttp.post(LiveHttp.BIND_ID_CARD, params);
            handler.post(() -> view.onBindResult(response));
        });
    }
}
