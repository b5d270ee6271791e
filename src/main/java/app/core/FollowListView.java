/*
 * Contract for the fan list screen: it shows pages, toggles input after errors, removes single
 * users, and supplies a lifecycle and a context.
 */
package app.core;

import android.content.Context;

import com.kwai.sogame.combus.relation.follow.data.FanPageData;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 粉丝列表
 *
 */
public interface FollowListView {

    void showFollowList(boolean loadmore, FanPageData data);

    void setInputEnabled(boolean enabled);

    void removeUser(long uid);

    LifecycleTransformer provideLifecycle();

    Context getContext();
}
