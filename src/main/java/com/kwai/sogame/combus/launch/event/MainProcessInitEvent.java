/*
 * Empty marker type with no fields; @Keep stops shrinking from removing or renaming it.
 */
package com.kwai.sogame.combus.launch.event;

import android.support.annotation.Keep;

@Keep
public class MainProcessInitEvent {
}
