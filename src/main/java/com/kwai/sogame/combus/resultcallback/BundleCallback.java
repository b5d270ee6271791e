/*
 * Callback that passes an int result together with a Bundle of data in a single call.
 */
package com.kwai.sogame.combus.resultcallback;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(int result, Bundle data);
}
