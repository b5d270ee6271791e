/*
 * Loads third-party share info for a type on the io scheduler and reports it to a callback on the
 * main scheduler. The callback is held weakly, and it receives null with the same shareType when
 * no info is found.
 */
package app.core;

import com.kwai.sogame.combus.ShareInfoManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import java.lang.ref.WeakReference;

public class ShareInfoLoader {
    /**
     * A weak reference, so a pending load does not keep the callback object alive.
     */
    private WeakReference<ShareInfoCallback> viewRef;

    public ShareInfoLoader(ShareInfoCallback view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Starts nothing if the callback is already gone. shareType is only passed back to the
     * callback, while type selects the info.
     */
    public void loadShareInfo(final int type, final int shareType) {
        if (viewRef != null && viewRef.get() != null) {
            io.reactivex.z.a(new io.reactivex.ac<ThirdPartyShareInfo>() {

                @Override
                public void a(io.reactivex.ab<ThirdPartyShareInfo> e) throws Exception {

                    ThirdPartyShareInfo info = ShareInfoManager.getInstance().getShareInfoByType(type);
                    // If the chain is already disposed, the emitter emits nothing.
                    if (!e.isDisposed()) {
                        if (info != null) {
                            e.onNext(info);
                            e.onComplete();
                        } else {
                            e.onError(new Throwable());
                        }
                    }
                }
            }).c(SchedulerProvider.io()).observeOn(SchedulerProvider.main())
                    .b(new ResultConsumer<ThirdPartyShareInfo>() {

                        @Override
                        public void accept(ThirdPartyShareInfo item) throws Exception {
                            // The callback is checked again on delivery because it may have been
                            // collected while the load was running.
                            if (viewRef != null && viewRef.get() != null) {

                                viewRef.get().onShareInfoLoaded(item, shareType);
                            }
                        }
                    }, new ResultConsumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // On failure the callback gets null info, so it always learns that the
                            // request finished while it is alive.
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().onShareInfoLoaded(null, shareType);
                            }
                        }
                    });
        }
    }

    /**
     * Receives the loaded info, or null, together with the shareType given to loadShareInfo.
     */
    public interface ShareInfoCallback {
        void onShareInfoLoaded(ThirdPartyShareInfo info, int shareType);
    }
}
