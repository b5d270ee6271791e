/*
 * Presents a user's display name and achievement data to a view that is held only weakly, so the
 * presenter never keeps the view alive. loadProfile fetches the profile on the IO scheduler and
 * hands the name back on the main scheduler, or an empty string if the fetch fails. The
 * achievement getters read straight from the ChatRoomManager singleton, and an EventBus event
 * tells the view to refresh both achievement panels.
 */
package app.core;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSettings;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AchievementPresenter {

    /**
     * Weak so that a destroyed view can be collected; every callback re-reads it and checks
     * isViewAttached before touching it.
     */
    private WeakReference<BaseView> viewRef;

    public AchievementPresenter(BaseView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void loadProfile(final long uid) {
        // The strong local is only needed to build the chain. The callbacks below go back through
        // viewRef because the view may be gone by the time a result arrives.
        final BaseView view = viewRef.get();
        if (view == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                UserProfile profile = RelationUtils.getProfileData(uid, true);
                // A missing profile and a profile without a display name are both turned into an
                // error rather than an empty value.
                if (profile == null || profile.getDisplayName() == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new NullPointerException("profile is null"));
                    }
                    return;
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(profile.getDisplayName());
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .compose(view.getLifecycleProvider()).subscribe(new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleName((String) o);
            }

            public void handleName(@NonNull String name) throws Exception {
                if (isViewAttached()) {
                    viewRef.get().showMessage(name);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(@NonNull Throwable throwable) throws Exception {
                if (isViewAttached()) {
                    // On failure the view still gets a message, just an empty one; a uid whose
                    // profile cannot be loaded, for example, ends here.
                    viewRef.get().showMessage("");
                }
            }
        });
    }

    /**
     * Both getters delegate synchronously to the ChatRoomManager singleton, keyed by level, and
     * pass its result through unchanged.
     */
    public ChatRoomSettings getAchievement(int level) {
        return ChatRoomManager.getInstance().getAchievement(level);
    }

    public ChatRoomSettings getAchievementRule(int level) {
        return ChatRoomManager.getInstance().getAchievementRule(level);
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * EventBus delivers this on the main thread, so the view can be touched directly; both refresh
     * calls run for each event while the view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementRuleEvent event) {
        if (event == null || !isViewAttached()) {
            return;
        }
        viewRef.get().refreshAchievement();
        viewRef.get().refreshAchievementRule();
    }

}
