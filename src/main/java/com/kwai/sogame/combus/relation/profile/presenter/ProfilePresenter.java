/*
 * Backs a profile screen. loadName fetches a string for a user in the background and shows it as a
 * toast through NameConsumer, the two rule getters read achievement rules from ChatRoomManager,
 * and a chat-room rule event makes the live view hide its loading state.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.view.ProfileBaseView;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

public class ProfilePresenter {

    WeakReference<ProfileBaseView> viewRef;

    public ProfilePresenter(ProfileBaseView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 获取用户名（昵称）
     */
    public void loadName(long userId) {
            // Works on the io scheduler and reports on the main thread; the view's lifecycle
            // provider is composed in, so the stream is tied to the screen's lifecycle.
            Observable.create(
                    new BioOnSubscribe(this,userId)
            )
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(viewRef.get().getLifecycleProvider())
                    .subscribe(new NameConsumer(this),new NameErrorConsumer(this));

    }

    /**
     * 获取成就勋章规则
     */
    public AchievementRule getAchievementRule(int type) {
        // Delegates to getCrownRule with the type unchanged.
        return ChatRoomManager.getInstance().getCrownRule(type);
    }

    /**
     * 通过key获取成就勋章规则
     */
    public AchievementRule getAchievementRuleByKey(int type) {
        // Takes the same kind of int as getAchievementRule but delegates to getWingRule.
        return ChatRoomManager.getInstance().getWingRule(type);
    }

    final boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementRuleEvent event) {
        // Null events and a collected view are ignored.
        if (event == null || !isViewAlive()) {
            return;
        }
        viewRef.get().getContext2();
        viewRef.get().hideLoading();
    }
}
