/*
 * Callbacks a fans screen implements to receive follow results, one variant carrying a source
 * value, plus a lifecycle transformer for dismissing its progress dialog.
 */
package com.kwai.sogame.subbus.relation.follow.view;

import com.kwai.sogame.combus.data.ParseResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FansActionView {

    void onFollow(ParseResult parseResult);

    void onFollowWithSource(ParseResult parseResult, long source);

    LifecycleTransformer dismissProgressDialog();
}
