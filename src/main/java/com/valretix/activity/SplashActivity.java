/*
 * Shows a SplashView, built with this activity as its context, as the activity's only content when
 * it is created.
 */
package com.valretix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.core.SplashView;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashView view = new SplashView(this);

        this.setContentView(view);
    }


}
