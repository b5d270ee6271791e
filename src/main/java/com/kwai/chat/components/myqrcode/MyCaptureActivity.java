/*
 * Declares an empty activity type with no behavior of its own.
 */
package com.kwai.chat.components.myqrcode;

import android.app.Activity;

public class MyCaptureActivity extends Activity {
}
