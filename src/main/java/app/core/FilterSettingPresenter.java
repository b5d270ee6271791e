/*
 * Loads and saves the DianDian match filter for a weakly held view. loadFilterSettings fetches the
 * settings through DianDianApi and hands them to showSettings, or hands it null on failure.
 * saveFilterSettings sends new settings through DiandianManager, shows a loading indicator around
 * the request, and reports success or failure to onSaveResult. After a successful server reply,
 * either path marks the manager enabled.
 */
package app.core;

import android.content.Context;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class FilterSettingPresenter {
    public interface FilterSettingView extends ActivityLifecycle {

        void showSettings(FilterSettingsData data);

        void onSaveResult(boolean success);

        Context getLifecycleProvider();

        void showLoading();

        void hideLoading();
    }

    private String tag = "FilterSettingPresenter";
    private WeakReference<FilterSettingView> viewRef;
    /**
     * Tracks only the current load; save subscriptions are not stored, so this class never cancels
     * a save.
     */
    private Disposable disposable;

    public FilterSettingPresenter(FilterSettingView v) {
        viewRef = new WeakReference<>(v);
    }

    public void loadFilterSettings(){
        if(!isViewAttached()){
            return;
        }
        // A new load disposes an unfinished one, so only the latest result reaches the view.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        disposable = Observable.create(new ObservableOnSubscribe<FilterSettingsData>() {
            @Override
            public void subscribe(ObservableEmitter<FilterSettingsData> emitter) throws Exception {
                // If the view is already gone, nothing is emitted, neither a value nor an error,
                // so no handler runs.
                if (!isViewAttached()) {
                    return;
                }
                PbResult<FilterSettingsData> result = DianDianApi.requestFilterSetting();
                if(result != null && result.isSuccess() && result.getData() != null){
                    // The manager is enabled only when valid settings came back.
                    DiandianManager.getInstance().setEnabled(true);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result.getData());
                        emitter.onComplete();
                    }
                }else{
                    if (!emitter.isDisposed()) {
                        // A failed or empty reply becomes an error, which the error handler turns
                        // into showSettings(null).
                        emitter.onError(new Throwable("no data"));
                    }
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(
                        new ResultConsumer<FilterSettingsData>() {
                            @Override
                            public void accept(FilterSettingsData data) throws Exception {
                                if(isViewAttached()){
                                    viewRef.get().showSettings(data);
                                }
                            }
                        },

                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.log(throwable);
                                if (isViewAttached()) {
                                    viewRef.get().showSettings(null);
                                }
                            }
                        }
                );
    }

    /**
     * A null settings object or a detached view makes this a no-op, and no loading indicator is
     * shown.
     */
    public void saveFilterSettings(final ImGameDianDian.FilterSettings settings) {
        if (settings == null || !isViewAttached()) {
            return;
        }

        viewRef.get().showLoading();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The view's context, or null if the view is gone, goes to fetchFilterData along
                // with the settings.
                PbResult result = DiandianManager.getInstance().fetchFilterData(isViewAttached() ? viewRef.get().getLifecycleProvider() : null, settings);
                if(result != null && result.isSuccess()){
                    DiandianManager.getInstance().setEnabled(true);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }else{
                    if (!emitter.isDisposed()) {
                        // Failure surfaces as onSaveResult(false) through the error handler, so
                        // the success handler only ever receives true.
                        emitter.onError(new Throwable("no data"));
                    }
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(
                        new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Exception {
                                if (isViewAttached()) {
                                    viewRef.get().hideLoading();
                                    viewRef.get().onSaveResult(result);
                                }
                            }
                        },

                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.log(throwable);
                                // Loading is hidden on failure, just as on success.
                                if (isViewAttached()) {
                                    viewRef.get().hideLoading();
                                    viewRef.get().onSaveResult(false);
                                }
                            }
                        }
                );
    }


    /**
     * The weak reference can clear at any time, so view calls inside the callbacks check this
     * first.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }


}
