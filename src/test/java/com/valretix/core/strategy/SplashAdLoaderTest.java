package com.valretix.core.strategy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.core.SdkContext;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.listener.SplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash loader picks one general platform of the block by its rate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdLoaderTest {

    private static AggregationConfigBean.BlockConfig general(String name) {
        AggregationConfigBean.BlockConfig config = new AggregationConfigBean.BlockConfig();
        config.thirdPartyName = name;
        config.thirdPartyBlockId = name + "-unit";
        return config;
    }

    @Test
    public void generalPlatformsWithZeroRatesReportAFailure() {
        SdkContext.appContext = RuntimeEnvironment.getApplication();
        AggregationConfigBean.RealConfig config = new AggregationConfigBean.RealConfig();
        config.globalConfig = new AggregationConfigBean.GlobalConfig();
        config.globalConfig.supportNetworkType = 1;
        AggregationConfigBean.AppBlockInfo blockInfo = new AggregationConfigBean.AppBlockInfo();
        blockInfo.ourBlockId = "b1";
        config.appBlockIdList = Arrays.asList(blockInfo);
        AggregationConfigBean.ThirdPartyAppInfo appInfo = new AggregationConfigBean.ThirdPartyAppInfo();
        appInfo.thirdPartyName = "GDT";
        appInfo.thirdPartyAppkey = "k";
        config.thirdPartyAppInfo = Arrays.asList(appInfo);
        AggregationConfigBean.AppBlockConfig block = new AggregationConfigBean.AppBlockConfig();
        block.blockId = "b1";
        block.generalConfigs = Arrays.asList(general("GDT"), general("Baidu"));
        config.thirdBlockList = Arrays.asList(block);
        final List<String> failures = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new SplashAdLoader(config).show(activity, new FrameLayout(activity), "b1", new SplashAdListener() {
            @Override public void onAdSkip(long skipTime) { }
            @Override public void onAdsReady(String id) { }
            @Override public void onAdsPresent(String id) { }
            @Override public void onAdsFailure(String id, ValretixAdsError error, String msg) {
                failures.add(id + " " + error);
            }
            @Override public void onAdsDismissed(String id, ValretixAds.FinishState finishState) { }
            @Override public void onAdsClick(String id) { }
        });

        assertEquals(Arrays.asList("b1 " + ValretixAdsError.CONFIG_ERROR), failures);
    }
}
