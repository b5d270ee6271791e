/*
 * Loads avatar-related state for DianDian views. loadFriendState asks DiandianManager.loadCards
 * about a target and uses the result to enable or disable input on a weakly held
 * ChatRoomThemeView, with one load at a time. The static loadAvatar sets a placeholder, resolves
 * an image URL through a chain of fallbacks, and sets it on the image view if that view still
 * exists. Both results are observed on SchedulerProvider.mainScheduler().
 */
package app.core;

import android.support.annotation.AnyThread;
import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class AvatarLoader {

    protected WeakReference<ChatRoomThemeView> viewRef;
    /**
     * Subscription of the current loadFriendState call; while it is live, new calls are blocked.
     */
    private Disposable disposable = null;

    public AvatarLoader(ChatRoomThemeView v) {
        viewRef = new WeakReference<>(v);
    }


    @AnyThread
    public void loadFriendState(final int targetId) {
        // While the earlier load is not disposed, new calls return at once, even for a different
        // targetId.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable =
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        System.currentTimeMillis();
                        boolean friend = DiandianManager.getInstance().loadCards(targetId);
                        // Skips emitting when the subscriber has already gone.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(friend);
                            emitter.onComplete();
                        }
                    }
                })
                        .c(SchedulerProvider.computationScheduler())
                        .observeOn(SchedulerProvider.mainScheduler())
                        .a(viewRef.get().getLifecycle())
                        .b(
                                new ResultConsumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean loaded) throws Exception {
                                        // The view is weakly held and may have been collected
                                        // since the load began.
                                        ChatRoomThemeView v = viewRef.get();
                                        if (null != v) {
                                            v.setInputEnabled(loaded);
                                        }
                                    }
                                },
                                new ResultConsumer<Throwable>() {
                                    // Errors are dropped, and the input state stays as it was.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                }
                        );
    }

    /**
     * Fallback order: the manager's cached avatar URL, then the first picture of its cached
     * profile, then the first picture of a freshly requested album, and last the display name from
     * AccountHelper.getProfileCore().
     */
    public static void loadAvatar(final SogameDraweeView view, LifecycleProvider provider){
        view.setPlaceholderResId(R.drawable.electric_mycard_head_imageholder);
        // Held weakly so that a slow lookup does not keep the view alive.
        final WeakReference<SogameDraweeView> viewRef = new WeakReference<>(view);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String url = DiandianManager.getInstance().getAvatarUrl();
                if(TextUtils.isEmpty(url) && DiandianManager.getInstance().getProfile() != null &&
                        DiandianManager.getInstance().getProfile().getPictures() != null &&
                        !DiandianManager.getInstance().getProfile().getPictures().isEmpty()){
                    url = DiandianManager.getInstance().getProfile().getPictures().get(0);
                }

                if(TextUtils.isEmpty(url)){
                    PbResult<DiandianAlbum> result = DianDianApi.requestAlbum();
                    if(result != null && result.isSuccess() && result.getData() != null){
                        DiandianAlbum album = result.getData();
                        // The fetched album is cached even when it has no pictures.
                        DiandianManager.getInstance().cacheAlbum(album);
                        if(album.getPictures() != null && !album.getPictures().isEmpty()){
                            url = album.getPictures().get(0);
                        }
                    }
                }
                if(TextUtils.isEmpty(url)){
                    url = RelationUtils.getDisplayName(AccountHelper.getProfileCore());
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(url);
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(provider.getLifecycle())
                .b(
                        new ResultConsumer<String>() {
                            @Override
                            public void accept(String url) throws Exception {
                                // Only a view still in memory gets the URL. Errors below are
                                // ignored, so the placeholder stays.
                                SogameDraweeView view = viewRef.get();
                                if(view != null){
                                    view.setImageUrlSize2(url);
                                }
                            }
                        },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }
                );
    }

}
