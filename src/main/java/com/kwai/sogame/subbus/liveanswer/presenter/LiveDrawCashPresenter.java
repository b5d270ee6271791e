package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.subbus.liveanswer.contract.DrawCashView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the whole quiz bonus to be paid to an Alipay account.
 */
public class LiveDrawCashPresenter {

    private final DrawCashView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveDrawCashPresenter(DrawCashView view) {
        this.view = view;
    }

    public void withdraw(String alipayAccount) {
        ThreadPools.execute(() -> {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("alipayId", alipayAccount));
            BaseHttpResponse response = LiveHttp.post(LiveHttp.WITHDRAW, params);
            handler.post(() -> view.onDrawCashResult(response));
        });
    }
}
