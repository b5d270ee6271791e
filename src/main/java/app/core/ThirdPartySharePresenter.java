/*
 * Loads the default third-party share info on the computation scheduler and delivers it on the
 * main scheduler to a weakly held view, bound to that view's lifecycle. The key argument is not
 * used in the fetch; it is passed back to the view unchanged with the result. A null info becomes
 * an error, which is logged and reported as showShareInfo(null, key).
 */
package app.core;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.PushManager2;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class ThirdPartySharePresenter {

    /**
     * Held weakly so a pending load does not keep the view alive.
     */
    private WeakReference<ThirdPartyShareView> viewRef = null;

    public ThirdPartySharePresenter(ThirdPartyShareView view) {
        viewRef = new WeakReference<ThirdPartyShareView>(view);
    }

    public void loadShareInfo(final String key) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> e) throws Exception {
                ThirdPartyShareInfo info = PushManager2.getInstance().getDefaultShareInfo();
                // Once disposed, nothing is emitted, neither a value nor an error.
                if (!e.isDisposed()) {
                    if (info != null) {
                        e.onNext(info);
                        e.onComplete();
                    } else {
                        e.onError(new NullPointerException("3rd party share info is Null!"));
                    }
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onInfo((ThirdPartyShareInfo) o);
                    }

                    public void onInfo(ThirdPartyShareInfo info) throws Exception {
                        // Checked again because the view may have been collected while the load
                        // ran.
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().showShareInfo(info, key);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // The error is logged, and the view still gets a callback, with null info.
                        MyLog.logThrowable(throwable);
                        viewRef.get().showShareInfo(null, key);
                    }
                });
    }

}
