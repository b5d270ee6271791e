/*
 * Invisible helper activity that VideoRecorder.requestPermission opens. onCreate asks the recorder
 * to show the system screen-capture prompt from this activity. The answer comes back through
 * onActivityResult to onProjectionResult, which stores the grant, tells the state listener and
 * closes this activity.
 */
package com.kwai.chat.components.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0); // 隐藏 activity 打开和关闭动画

        requestScreenCapture();
    }

    private void requestScreenCapture() {
        VideoRecorder.getInstance().requestScreenCapture(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onProjectionResult matches request code 1000 and calls finish on this activity.
        VideoRecorder.getInstance().onProjectionResult(this, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0); // 隐藏 activity 打开和关闭动画
        super.finish();
    }

}
