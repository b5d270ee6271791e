/*
 * Declares splash strategy steps: parse extra data, load, download resources, choose a platform
 * and show, and handle lifecycle events.
 */
package com.valretix.core.strategy;

import com.valretix.adutil.parser.AdData;

import java.util.Map;

public interface SplashStrategy {

    void parseData(Map<String, Object> extraData);

    void load();

    void downloadResource(AdData.AdInfo config);

    void chosePlatformAndShow(AdData.AdInfo config);

    void onPause();

    void onResume();

    void onDestroy();
}
