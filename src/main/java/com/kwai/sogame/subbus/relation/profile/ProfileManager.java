/*
 * Loads user profiles synchronously on the caller's thread through ProfileBiz and hands results to
 * waiting listeners. A shared set of ids being loaded lets requestProfile skip a fetch while that
 * id is already marked, so later requests only register their listener. Listeners are held weakly,
 * matched by user id when a profile arrives, and removed after one delivery. Profile edits send
 * the chosen fields and then refetch the own profile.
 */
package com.kwai.sogame.subbus.relation.profile;

import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@MySingleton
public class ProfileManager {

    /**
     * Ids with a fetch in progress; every access locks this set.
     */
    private final Set<Long> loadingUids = new HashSet<>();
    /**
     * Held as weak references so a waiting screen can still be collected. Each WeakReference is a
     * distinct object, so registering the same listener twice stores two entries.
     */
    private final Set<WeakReference<ProfileListener>> listeners = new HashSet<>();

    private void addLoading(long userId) {
        synchronized (loadingUids) {
            loadingUids.add(userId);
        }
    }

    /**
     * Returns true only for the caller that newly adds the id, which makes that caller the one
     * that fetches; everyone else gets false.
     */
    private boolean tryMarkLoading(long userId) {
        synchronized (loadingUids) {
            return loadingUids.add(userId);
        }
    }

    private void removeLoading(long userId) {
        synchronized (loadingUids) {
            loadingUids.remove(userId);
        }
    }

    private void addListener(ProfileListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    private void notifyListeners(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        synchronized (listeners) {
            Iterator<WeakReference<ProfileListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<ProfileListener> next = it.next();
                // Null references and references whose listener has been collected are pruned
                // while iterating.
                if (next == null) {
                    it.remove();
                    continue;
                }
                ProfileListener listener = next.get();
                if (listener == null) {
                    it.remove();
                } else if (listener.getUserId() == userProfile.getCoreUid()) {
                    listener.onProfileLoaded(userProfile);
                    it.remove();
                }
            }
        }
    }

    public UserProfile getProfile(long userId) {
        UserProfile userProfile = null;
        // Ids of zero or below return null without fetching.
        if (userId > 0) {
            // This marks the id without checking it, so it fetches even while another load runs,
            // and it notifies no listeners.
            addLoading(userId);
            userProfile = ProfileBiz.fetchOtherProfile(userId);
            removeLoading(userId);
            if (userProfile != null) {
                // Only other users' profiles are saved here; getSelfProfile saves nothing.
                ProfileBiz.saveEntity(userProfile);
            }
        }

        return userProfile;
    }

    public UserProfile getSelfProfile() {
        long userId = AccountManager.getInstance().getUserId();

        UserProfile userProfile = null;
        if (userId > 0) {
            addLoading(userId);
            userProfile = ProfileBiz.fetchMyProfile();
            removeLoading(userId);
        }
        return userProfile;
    }

    /**
     * Sends the profile with a fixed set of three field codes, ignores the result, then refetches
     * the own profile.
     */
    public void updateProfile(UserProfile userProfile) {
        Set<Integer> set = new HashSet<>();
        set.add(5);
        set.add(10);
        set.add(7);

        ProfileBiz.updateProfileFields(userProfile, set);
        //更新
        ProfileBiz.fetchMyProfile();
    }

    public ParseResult updateProfileFields(UserProfile userProfile, Set<Integer> fields) {
        ParseResult result = ProfileBiz.updateProfileFields(userProfile, fields);
        // A null or failed result is returned as-is, without a refetch.
        if (result == null || !result.isSuccess()) {
            return result;
        }
        ProfileBiz.fetchMyProfile();
        return result;
    }

    public void requestProfile(ProfileListener listener) {
        if (listener == null) {
            return;
        }
        long uid = listener.getUserId();
        // Non-positive ids are answered at once with null instead of being registered.
        if (uid > 0) {
            // The listener is registered before the loading check, so a request that arrives
            // during another fetch for the same id is served when that fetch notifies.
            addListener(listener);
            if (tryMarkLoading(uid)) {
                UserProfile userProfile;
                if (AccountManager.getInstance().isUserId(uid)) {
                    userProfile = getSelfProfile();
                } else {
                    userProfile = ProfileBiz.fetchOtherProfile(uid);
                }
                removeLoading(uid);
                // Listeners are notified before the save. A null result notifies no one and leaves
                // the listeners registered.
                if (userProfile != null) {
                    notifyListeners(userProfile);
                    ProfileBiz.saveEntity(userProfile);
                }
            }
        } else {
            listener.onProfileLoaded(null);
        }
    }
}
