/*
 * Callbacks that report follow and unfollow results to a view, plus a lifecycle transformer for
 * dismissing its progress dialog.
 */
package com.kwai.sogame.subbus.relation.follow.view;

import com.kwai.sogame.combus.data.ParseResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FollowActionView {

    LifecycleTransformer dismissProgressDialog();

    void showFollowed(ParseResult result);

    void showUnfollowed(ParseResult result);
}
