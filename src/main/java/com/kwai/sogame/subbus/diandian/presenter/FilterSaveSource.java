/*
 * Rx source that sends the given filter settings through DiandianManager.requestFilterResult. When
 * the result is non-null and successful it emits true, then completes; otherwise it emits a "no
 * data" error.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 保存点点偏好设置
 */
class FilterSaveSource implements ObservableOnSubscribe<Boolean> {

    final FilterSettingPresenter presenter;

    FilterSaveSource(FilterSettingPresenter presenter, ImGameDianDian.FilterSettings settings) {
        this.settings = settings;
        this.presenter = presenter;
    }

    /**
     * Captured at construction and sent unchanged on each subscription.
     */
    final ImGameDianDian.FilterSettings settings;

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        PbResult pbResult =
                DiandianManager.getInstance().requestFilterResult(
                        presenter.isViewAttached() ? presenter.viewRef.get().getContext() : null,
                        settings);
        if (pbResult != null && pbResult.isSuccess()) {
            // Sets the manager's loading flag before emitting, only on success.
            DiandianManager.getInstance().setLoading(true);
            if (!e.isDisposed()) {
                e.onNext(true);
                e.onComplete();
            }
        } else {
            if (!e.isDisposed()) {
                e.onError(new Throwable("no data"));
            }
        }
    }
}
