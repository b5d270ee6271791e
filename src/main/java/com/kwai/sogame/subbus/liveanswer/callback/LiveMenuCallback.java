package com.kwai.sogame.subbus.liveanswer.callback;

import com.kwai.sogame.subbus.liveanswer.data.LiveEntryInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * The quiz entry screen, fed by LiveTaskScheduler.
 */
public interface LiveMenuCallback {

    void onMenuInfoLoaded(LiveEntryInfo info);

    void onReviveCardCountChanged(int reviveNum);

    LifecycleTransformer bindLifecycle(ActivityEvent event);
}
