package com.kwai.sogame.combus.cipher.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.cipher.model.CipherShareInfo;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class CipherPresenter {
    String TAG = "CipherPresenter";
    /**
     * Held weakly so the presenter does not keep the view alive; every callback checks
     * isViewAttached before using it.
     */
    WeakReference<CipherView> view;
    private CompositeDisposable disposables;

    public CipherPresenter(CipherView view) {
        this.view = new WeakReference<>(view);
        disposables = new CompositeDisposable();
    }

    /**
     * Loads the cipher in the background and reports the result to the view.
     */
    public void fetchCipher() {
        // CipherSource calls CipherBiz.getCipher(); the view then gets onCipherLoaded or
        // onCipherFailed through the two consumers.
        Disposable disposable = Observable.create(new CipherSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CipherSuccessConsumer(this), new CipherErrorConsumer(this));

        // release() acts on this same container.
        disposables.add(disposable);
    }

    /**
     * sendShareCipher方法只负责发送数据，不处理发送失败问题
     */
    public void sendShareCipher(final String openID, final int refreshToken, final String content) {
        // A null or empty openID sends nothing and reports nothing.
        if (TextUtils.isEmpty(openID)) {
            return;
        }
        // Not kept with the disposables that release() cancels: the dialog is dismissed right after the
        // share is sent, and the share must still reach the server.
        Observable.create(new ShareCipherSource(this, openID, refreshToken, content))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareSuccessConsumer(this), new ShareErrorConsumer(this));
    }

    public void release() {
        // After this, disposables is null, so fetchCipher must not be called again.
        disposables.dispose();
        disposables = null;
    }

    final boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    public interface CipherView {
        void onCipherLoaded(CipherShareInfo info);

        void onCipherFailed();
    }

}
