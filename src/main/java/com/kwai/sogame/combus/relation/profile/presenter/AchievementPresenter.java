/*
 * Supplies an achievement view with the user's avatar and with crown and wing achievement rules,
 * reaching the view through a weak reference. getAvatar loads the profile off the main thread and
 * hands the icon to the view on the main thread, bound to the view's lifecycle. On failure the
 * view gets an empty string instead. getCrown and getWings are direct lookups by level in
 * ChatRoomManager. onEvent asks the view to rebuild both lists when achievement rules arrive.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.bridge.IAchievementBridge;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AchievementPresenter {
    WeakReference<IAchievementBridge> weakReference;

    public AchievementPresenter(IAchievementBridge iAchievementBridge) {
        weakReference = new WeakReference<>(iAchievementBridge);
    }

    /**
     * Loads the profile on the IO scheduler and emits only if the stream is not disposed; a null
     * profile or null icon becomes an error.
     */
    public void getAvatar(final long userId) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> observableEmitter) throws Exception {
                Profile profile = RP.getUserProfile(userId, true);
                if (profile != null && profile.getIcon() != null && !observableEmitter.isDisposed()) {
                    observableEmitter.onNext(profile.getIcon());
                    observableEmitter.onComplete();
                } else if (!observableEmitter.isDisposed()) {
                    observableEmitter.onError(new NullPointerException("profile is null"));
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String avatar) throws Exception {
                        if (isValid()) {
                            weakReference.get().setAvatar(avatar);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (isValid()) {
                            // Any error, including a missing profile or icon, sets the avatar to
                            // an empty string.
                            weakReference.get().setAvatar("");
                        }
                    }
                });
    }

    /**
     * Returns whatever ChatRoomManager holds for this level at call time.
     */
    public AchievementRule getCrown(int level) {
        return ChatRoomManager.getInstance().getCrownAchievementRule(level);
    }

    public AchievementRule getWings(int level) {
        return ChatRoomManager.getInstance().getWingAchievementRule(level);
    }

    final boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }

    /**
     * Called on the main thread by EventBus for each posted rule event; does nothing if the event
     * is null or the view has been collected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementRuleEvent event) {
        if (event == null || !isValid()) {
            return;
        }
        weakReference.get().setCrownList();
        weakReference.get().setWingsList();
    }
}
