/*
 * Fetches profile data for a list of user ids off the main thread and hands the list to a weakly
 * held ChatRoomMemberView through onProfilesLoaded. No callback happens when the view is gone, the
 * id list is null or empty, or the lookup returns null.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.core.ceo;

public class ProfileListPresenter {
    private WeakReference<ChatRoomMemberView> view;

    public ProfileListPresenter(ChatRoomMemberView view) {
        this.view = new WeakReference<>(view);
    }


    @SuppressLint("CheckResult")
    public void loadProfiles(final List<Long> userIds) {
        if (this.view == null || this.view.get() == null) {
            return;
        }
        // Null or empty id lists return before any work, so the view gets no callback in that
        // case.
        if (userIds == null || userIds.size() == 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<UserProfile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserProfile>> emitter) throws Exception {
                List<UserProfile> profileList = RelationUtils.getProfileDataList(userIds);
                // A null profile list emits nothing, so neither an error nor an empty list reaches
                // the view.
                if (!emitter.isDisposed() && profileList != null) {
                    emitter.onNext(profileList);
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(this.view.get().bindToLifecycle())
                .j(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onProfilesLoaded((List<UserProfile>) o);
                    }

                    public void onProfilesLoaded(List<UserProfile> result) throws Exception {
                        // Rechecked because the view may be collected while the lookup runs.
                        if (ProfileListPresenter.this.view != null && ProfileListPresenter.this.view.get() != null) {
                            ProfileListPresenter.this.view.get().onProfilesLoaded(result);
                        }
                    }
                });
    }

}
