/*
 * Single-method callback that is handed the MotionEvent of a touch.
 */
package com.kwai.sogame.subbus.feed.publish.widget;

import android.view.MotionEvent;

/**
 * ScrollView拦截到按下事件时回调
 */
public interface TouchListener {

    void onTouch(MotionEvent event);
}
