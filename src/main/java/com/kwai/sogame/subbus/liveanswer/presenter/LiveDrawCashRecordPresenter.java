package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.subbus.liveanswer.contract.DrawCashRecordView;

import java.util.ArrayList;

/**
 * Loads the player's withdrawal history.
 */
public class LiveDrawCashRecordPresenter {

    private final DrawCashRecordView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveDrawCashRecordPresenter(DrawCashRecordView view) {
        this.view = view;
    }

    public void loadRecords() {
        ThreadPools.execute(() -> {
            BaseHttpResponse response = LiveHttp.post(LiveHttp.WITHDRAW_HISTORY, new ArrayList<Pair<String, String>>());
            handler.post(() -> view.onRecordResult(response));
        });
    }
}
