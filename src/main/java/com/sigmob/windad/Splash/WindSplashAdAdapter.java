/*
 * Base for splash network adapters. WindSplashAD creates a direct subclass by reflection, which
 * needs a no-argument constructor, then calls initWithWAdConnector, then setup, then show.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.LoadAdRequest;

public abstract  class WindSplashAdAdapter {


    public abstract void setup();

    public abstract void initWithWAdConnector(WindSplashAdBridge bridge);

    public abstract void  show(@NonNull Activity activity,  @NonNull ViewGroup splashContainer,@NonNull int fetchDelay, @NonNull LoadAdRequest loadAdRequest);

}
