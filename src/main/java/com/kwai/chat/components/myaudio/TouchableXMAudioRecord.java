package com.kwai.chat.components.myaudio;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 录音的有一些不同用法
 */
public abstract class TouchableXMAudioRecord extends AbstractXMAudioRecord {

    /**
     * 录音
     */
    public TouchableXMAudioRecord(Context context, int maxSeconds, Handler handler) {
        super(context, maxSeconds, handler);
    }

    /**
     * 业务使用自己的 触发流程
     */
    public boolean onTouch(View v, MotionEvent event) {
        // UP and CANCEL always end recording. DOWN starts a recording only when isRecordable() allows it.
        // Returning true consumes every event, so MOVE does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            endRecord(false);
        } else if (isRecordable() && event.getAction()
                == MotionEvent.ACTION_DOWN) {// 防止录制的时候，重复进入record中
            startRecord(creatAudioPath());
        }
        return true;
    }

    public abstract String creatAudioPath();
}
