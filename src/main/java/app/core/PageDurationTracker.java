/*
 * Activity lifecycle callbacks that time how long each activity stays resumed and report it as a
 * GAME_PAGE_DURATION statistics event. Resume stores the start time in a map keyed by the
 * activity, and pause reads and removes it, so each resume–pause pair produces one report. Both
 * also forward to the statistics library, register or unregister the activity's hashCode with
 * ToastManager, and post an ActivityEvent (code 3 on resume, 4 on pause). Destroy cancels that
 * activity's toast.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class PageDurationTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds an activity reference only from resume until the matching pause removes it.
     */
    private HashMap<Activity, Long> pageStartTimes = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Statistics.onResumeDefault(activity);
        // A repeated resume without a pause overwrites the entry, so only the latest start time
        // counts.
        pageStartTimes.put(activity, System.currentTimeMillis());
        // The same hashCode serves as the toast id on resume, pause and destroy.
        ToastManager.getInstance().registerId(activity.hashCode());
        EventBusHelper.post3(new ActivityEvent((byte) 3, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ToastManager.getInstance().unregisterId(activity.hashCode());
        Statistics.onPauseFlagged(activity);

        // A pause with no recorded resume produces no report but still posts the pause event.
        if (pageStartTimes.containsKey(activity)) {
            long startTime = pageStartTimes.get(activity);
            long stayDuration = System.currentTimeMillis() - startTime;
            // The page id falls back to the simple class name. A BaseActivity or
            // BaseFragmentActivity overrides it only when its own page id or name is non-empty.
            String pageId = activity.getClass().getSimpleName();
            if (activity instanceof BaseActivity) {
                String tmpPageId = ((BaseActivity) activity).getPageId();
                if (!TextUtils.isEmpty(tmpPageId)) {
                    pageId = tmpPageId;
                }
            } else if (activity instanceof BaseFragmentActivity) {
                String tmpPageId = ((BaseFragmentActivity) activity).getPageName();
                if (!TextUtils.isEmpty(tmpPageId)) {
                    pageId = tmpPageId;
                }
            }

            // The foreground flag is evaluated at pause time and sent as the report's type.
            reportPageDuration(pageId, startTime, stayDuration,
                    SystemUtils.isAppForeground(activity.getPackageName(), activity));
            pageStartTimes.remove(activity);
        }

        EventBusHelper.post3(new ActivityEvent((byte) 4, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ToastManager.getInstance().cancelToast(activity.hashCode());
    }

    /**
     * For a stay of 4500 ms, duration is "4500" and the event value is 4500; type is "1" when the
     * flag is true, otherwise "0". The int cast wraps for stays longer than Integer.MAX_VALUE ms,
     * about 24.8 days.
     */
    private void reportPageDuration(String pageId, long startTime, long stayTime, boolean mIsExit) {
        HashMap<String, String> attrs = new HashMap<String, String>();
        attrs.put("pageid", pageId);
        attrs.put("entrytime", String.valueOf(startTime));
        attrs.put("duration", String.valueOf(stayTime));
        attrs.put("type", String.valueOf(mIsExit ? 1 : 0));
        Statistics.trackEvent("GAME_PAGE_DURATION", (Map)attrs, (int) stayTime);
        Logger.debug("reportUserTimeOnPage report,[pageId:" + pageId + "]," +
                        "[entryTime:" + startTime + "]," +
                        "[length:" + stayTime + "] mIsExit:" + mIsExit);
    }
}
