/*
 * Receives intents routed back into the share SDK and passes each one to ShareUtils.handleIntent,
 * both on creation and on reuse through onNewIntent.
 */
package com.kwai.opensdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HandlerRouteActivity extends Activity {

    private void handlerIntent(Intent intent) {
        try {
            ShareUtils.handleIntent(this, intent);
        } catch (Throwable e) {
            // Any throwable from the handler ends the activity with RESULT_CANCELED instead of
            // leaving it open.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlerIntent(intent);
    }
}
