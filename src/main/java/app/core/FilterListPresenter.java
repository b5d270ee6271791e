/*
 * Loads the filter list for a weakly held view and refreshes it from resource status events.
 * loadFilters reads the list on the io scheduler and delivers it on the main scheduler, bound to
 * the view's lifecycle provider. When the list is missing or files need downloading it starts the
 * download and signals an error; the later image-type status event then shows the list.
 */
package app.core;

import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterListPresenter {
    WeakReference<ItemListView2> viewRef;

    public FilterListPresenter(ItemListView2 view) {
        viewRef = new WeakReference<ItemListView2>(view);
    }

    public void loadFilters() {
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<EffectItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EffectItem>> emitter) throws Exception {
                List<EffectItem> filters = FilterManager.getInstance().getFilters();
                // Nothing is emitted once the subscriber is disposed, e.g. after the view's
                // lifecycle ends.
                if (!emitter.isDisposed()) {
                    if (filters == null || FilterManager.getInstance().needsDownload("")) {
                        FilterManager.getInstance().download("");
                        // This error only marks that files are still loading; the error consumer
                        // just hides the loading indicator.
                        emitter.onError(new NullPointerException("loading"));
                    } else {
                        emitter.onNext(filters);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler()).compose(viewRef.get().getLifecycleProvider()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onFiltersLoaded((List) o);
            }

            public void onFiltersLoaded(List<EffectItem> filters) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                viewRef.get().showItems(filters);
            }

        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onLoadFailed((Throwable) o);
            }

            public void onLoadFailed(Throwable item) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                viewRef.get().hideLoading();
            }
        });
    }

    private boolean isViewAttached() {
        // True only while the weak reference still holds the view.
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceStatusEvent event) {
        // Only image-type events count; success with a list shows it, while success without a list
        // or any failure shows the loading state.
        if (event != null && isViewAttached() && (ResourceTypeEnum.isImage(event.type))) {
            if (event.success) {
                List<EffectItem> filters = FilterManager.getInstance().getFilters();
                if (filters != null) {
                    viewRef.get().showItems(filters);
                } else {
                    viewRef.get().showLoading();
                }
            } else {
                viewRef.get().showLoading();
            }
        }
    }
}
