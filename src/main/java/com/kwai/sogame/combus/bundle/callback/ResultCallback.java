/*
 * Callback taking a request code and a Bundle of results.
 */
package com.kwai.sogame.combus.bundle.callback;

import android.os.Bundle;

public interface ResultCallback {

    void onResult(int requestCode, Bundle resultParam);
}
