/*
 * Loads the list of lookup filter configs for a view behind IFilterBridge and reports progress to
 * it. loadFilterResource reads the list on the IO scheduler and delivers the result on the main
 * thread. A ready list goes to loadFilterComplete. A missing list or a pending download starts the
 * download and reports onDownloading instead. Download completion then arrives through onEvent,
 * which rereads the list or reports failure. The bridge is held weakly, and each callback checks
 * isValid before using it.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;
import com.kwai.sogame.combus.videoprocess.bridge.IFilterBridge;
import com.kwai.sogame.combus.videoprocess.data.FilterConfigData;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;
import com.kwai.sogame.combus.videoprocess.mgr.FilterResourceInternalMgr;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterResourcePresenter {

    /**
     * Weak so the presenter does not keep the view alive. It may become null at any time.
     */
    WeakReference<IFilterBridge> bridgeWeakReference;

    public FilterResourcePresenter(IFilterBridge iFilterBridge) {
        bridgeWeakReference = new WeakReference<>(iFilterBridge);
    }

    public void loadFilterResource() {
        if (!isValid()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<FilterConfigData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FilterConfigData>> emitter) throws Exception {
                final List<FilterConfigData> filterConfigDataList = FilterResourceInternalMgr.getInstance().getAllFilters();
                // Skips emitting once the subscriber has been disposed.
                if (!emitter.isDisposed()) {
                    // 资源不存在或者下载未完成
                    if (filterConfigDataList == null || FilterResourceInternalMgr.getInstance().needDownload("")) {
                        FilterResourceInternalMgr.getInstance().startDownloadIfNeed("");
                        // The error is only a signal: the error consumer below turns it into
                        // onDownloading, not into a failure report.
                        emitter.onError(new NullPointerException("loading"));
                    } else {
                        emitter.onNext(filterConfigDataList);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler()).compose(bridgeWeakReference.get().bindLifecycle()).subscribe(new Consumer<List<FilterConfigData>>() {
            @Override
            public void accept(List<FilterConfigData> filterConfigDataList) throws Exception {
                if (isValid()) {
                    bridgeWeakReference.get().loadFilterComplete(filterConfigDataList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isValid()) {
                    bridgeWeakReference.get().onDownloading();
                }
            }
        });
    }

    final boolean isValid() {
        if (bridgeWeakReference != null && bridgeWeakReference.get() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the main thread and only for type-one events. A success with no filter list is
     * reported as a failure, just like a failed download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceDownloadStatusEvent event) {
        if (event == null || !ResourceTypeEnum.isTypeOne(event.type) || !isValid()) {
            return;
        }
        if (event.downloadSuccess) {
            List<FilterConfigData> filterConfigDataList = FilterResourceInternalMgr.getInstance().getAllFilters();
            if (filterConfigDataList != null) {
                bridgeWeakReference.get().loadFilterComplete(filterConfigDataList);
            } else {
                bridgeWeakReference.get().onDownloadFilterFail();
            }
        } else {
            bridgeWeakReference.get().onDownloadFilterFail();
        }
    }

}
