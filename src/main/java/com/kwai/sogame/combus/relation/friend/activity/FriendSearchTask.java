package com.kwai.sogame.combus.relation.friend.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;
import com.kwai.sogame.combus.relation.search.local.buddy.BuddySearchManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One local search of the friend search page: search type 1 looks the key up in the friends'
 * search index, type 2 matches it against the names of the users followed. The rows are handed
 * to the page's adapter on the main thread unless the task was cancelled by a newer one.
 */
class FriendSearchTask implements Runnable {

    final FriendSearchActivity activity;
    final String key;
    private volatile boolean cancelled;

    FriendSearchTask(FriendSearchActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        final List<SearchResultItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            if (activity.searchType == 2) {
                searchFollows(items);
            } else {
                searchFriends(items);
            }
        }
        if (cancelled) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!cancelled && !activity.isFinishing() && activity.adapter != null) {
                activity.adapter.setResults(items);
            }
        });
    }

    private void searchFriends(List<SearchResultItem> items) {
        List<BuddySearchResult> results = BuddySearchManager.getInstance().search(key);
        if (results == null) {
            return;
        }
        for (BuddySearchResult result : results) {
            if (cancelled) {
                return;
            }
            ProfileCore core = FriendManager.getInstance().getProfile(result.getUserId());
            if (core != null) {
                items.add(buildItem(result.getUserId(), core.getAvatar(), RelationUtils.getDisplayNickname(core),
                        core.getRemark(), core.getNickname()));
            }
        }
    }

    private void searchFollows(List<SearchResultItem> items) {
        List<UserProfile> profiles = FollowManager.getInstance().getFollowProfiles();
        if (profiles == null) {
            return;
        }
        String lowerKey = key.toLowerCase(Locale.getDefault());
        for (UserProfile profile : profiles) {
            if (cancelled) {
                return;
            }
            String nickname = profile.getNickname();
            String remark = profile.getRemark();
            if (contains(nickname, lowerKey) || contains(remark, lowerKey)) {
                items.add(buildItem(profile.getUid(), profile.getAvatar(),
                        TextUtils.isEmpty(remark) ? nickname : remark, remark, nickname));
            }
        }
    }

    /**
     * The display name is the highlighted line; when a remark is shown, the nickname goes below
     * it as the subtitle.
     */
    private SearchResultItem buildItem(long uid, String avatar, String displayName, String remark, String nickname) {
        SearchResultItem item = new SearchResultItem();
        item.userId = uid;
        item.avatar = avatar;
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(nickname) && !TextUtils.equals(remark, nickname)) {
            item.subtitle = remark;
            item.highlightedText = highlight(nickname);
        } else {
            item.highlightedText = highlight(displayName);
        }
        return item;
    }

    private CharSequence highlight(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        int start = text.toLowerCase(Locale.getDefault()).indexOf(key.toLowerCase(Locale.getDefault()));
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), start,
                    start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private static boolean contains(String text, String lowerKey) {
        return !TextUtils.isEmpty(text) && text.toLowerCase(Locale.getDefault()).contains(lowerKey);
    }
}
