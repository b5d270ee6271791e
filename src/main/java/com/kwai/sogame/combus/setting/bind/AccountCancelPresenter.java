/*
 * Presenter for account cancellation: it queries the cancellation status and submits the
 * cancellation, both as HTTP calls. Each call wraps a source (CancelStatusSource or CancelSource)
 * in an Observable. That Observable runs on the io scheduler, delivers on the main thread, is
 * bound to the view through getContext2, and feeds a success consumer and an error consumer that
 * update the ToggleView. The sources call buildParams on the worker thread to build the request
 * parameters.
 */
package com.kwai.sogame.combus.setting.bind;

import android.support.annotation.WorkerThread;
import android.util.Pair;

import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.LoginTokens;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.setting.view.ToggleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class AccountCancelPresenter {

    /**
     * Chosen once at class load from the internal-environment flag. Both endpoint constants below
     * are built from it.
     */
    private final static String baseUrl = DebugServerEnvironment.isInternalEnvironment()

            ? "http://test.api.example" : "https://api.example";

    final static String statusUrl = baseUrl + "/external/api/account/delete/status";
    final static String cancelUrl = baseUrl + "/external/api/account/delete";

    /**
     * Held weakly. isViewAttached is the check that each of the four consumers runs before
     * touching the view.
     */
    WeakReference<ToggleView> viewRef;

    public AccountCancelPresenter(ToggleView view) {
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void queryCancelStatus() {
        if (!isViewAttached()) return;

        Observable.create(new CancelStatusSource(this))

                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getContext2())

                .subscribe(new CancelStatusSuccessConsumer(this), new CancelStatusErrorConsumer(this));
    }

    public void confirmCancel() {
        if (!isViewAttached()) return;

        Observable.create(new CancelSource(this))

                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getContext2())

                .subscribe(new CancelSuccessConsumer(this), new CancelErrorConsumer(this));
    }


    /**
     * Exchanges the stored pass token for a web service token; annotated for worker threads only.
     */
    @WorkerThread
    private LoginTokens getAccountToken() {
        return AccountApi.getWebTokenByPassToken("game.web.api", DeviceIdUtil.getSoftDid(), AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPassToken());
    }

    @WorkerThread
    final List<Pair<String, String>> buildParams() {
        List<Pair<String, String>> params = new ArrayList<>();
        // userId and did are always sent. The service token is added only when the exchange
        // returns tokens, so a null exchange still yields a list of two pairs.
        params.add(Pair.create("userId", String.valueOf(AccountManager.getInstance().getUserId())));
        params.add(Pair.create("did", DeviceIdUtil.getSoftDid()));
        LoginTokens tokens = getAccountToken();
        if (tokens != null) {
            params.add(Pair.create("game.web.api_st", tokens.serviceToken));
        }
        return params;
    }


}
