/*
 * Activity that receives the Kwai SDK's result intent. It initializes the shared KwaiApiHolder
 * with the subclass's app key and hands the intent to the API, which calls back into onResponse.
 * Login responses are forwarded to whichever handler KwaiApiHolder currently holds. The activity
 * finishes after a response or after any throwable.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.kwai.chat.components.utils.ActivityUtils;
import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.LoginResponse;
import com.kwai.opensdk.Response;

public abstract class BaseKwaiHandlerActivity extends Activity implements IKwaiResponseHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KwaiApiHolder.init((Application) getApplicationContext(), getAppKey());
        // Any throwable raised by handleResponse finishes this activity.
        try {
            KwaiApiHolder.getApi().handleResponse(getIntent(), this, this);
        } catch (Throwable e) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onResponse(Response response) {
        if (response instanceof LoginResponse) {
            // Repeating init here is harmless, because KwaiApiHolder skips it once its flag is
            // set.
            KwaiApiHolder.init((Application) getApplicationContext(), getAppKey());
            KwaiApiHolder.dispatchResponse(response);
        }
        // Responses that are not LoginResponse are dropped, but they still finish the activity.
        ActivityUtils.finishActivity(this);
    }

    protected abstract String getAppKey();
}
