/*
 * Sends each tracked event to Crashlytics Answers as a custom event, with any attributes copied
 * onto it as string values; numPairs and flags are ignored, and the lifecycle and page callbacks
 * do nothing, so only the three trackEvent methods produce output.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.HashMap;
import java.util.Map;

public class AnswersTracker implements StatisticsTracker {

    @Override
    public void trackEvent2(String event, int flags) {
        Answers.getInstance().logCustom(new CustomEvent(event));
    }

    @Override
    public void trackEvent4(String event, HashMap attrs, int flags) {
        CustomEvent customEvent = new CustomEvent(event);
        // A null or empty map logs the bare event; each key is cast to String, so a non-String key
        // throws ClassCastException, and values pass through String.valueOf, e.g. {"count": 3}
        // becomes attribute count="3".
        if (attrs != null && attrs.size() > 0) {
            for (Object key : attrs.keySet()) {
                customEvent.putCustomAttribute((String) key, String.valueOf(attrs.get(key)));
            }
        }
        Answers.getInstance().logCustom(customEvent);
    }

    @Override
    public void trackEvent3(String event, Map<String, String> map, int numPairs, int flags) {
        CustomEvent customEvent = new CustomEvent(event);
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                customEvent.putCustomAttribute(key, String.valueOf(map.get(key)));
            }
        }
        Answers.getInstance().logCustom(customEvent);
    }

    @Override
    public void onResume(Context context, int flags) {
    }

    @Override
    public void onPause(Context context, int flags) {
    }

    @Override
    public void onPageStart(String pageTag, int flags) {
    }

    @Override
    public void onPageEnd(String pageTag, int flags) {
    }
}
