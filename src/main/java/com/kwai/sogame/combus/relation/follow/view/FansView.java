/*
 * Contract for a fans screen: it supplies an Rx lifecycle binding and a context, and receives
 * follow results with a fan page, refresh state and single-fan removals by uid.
 */
package com.kwai.sogame.combus.relation.follow.view;

import android.content.Context;

import com.kwai.sogame.combus.relation.follow.data.FanPage;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FansView {

    LifecycleTransformer bindLifecycle();

    Context getContext();

    void onFollowResult(boolean success, FanPage page);

    void setRefreshing(boolean refreshing);

    void removeFan(long uid);
}
