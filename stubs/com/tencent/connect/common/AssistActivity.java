package com.tencent.connect.common;

import android.app.Activity;

/**
 * Stand-in for the QQ open SDK's helper screen (served by no registry); it shows nothing.
 */
public class AssistActivity extends Activity {
}
