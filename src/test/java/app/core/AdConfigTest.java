package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ShowLimit;
import com.valretix.common.utils.LocalStorage;
import com.valretix.core.RequestCallback;
import com.valretix.core.SdkContext;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.helper.ExposureHelper;
import com.valretix.core.helper.ShowLimitHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad layer's aggregation config: with no config server reachable, the cached answer is parsed
 * into the ad type's processor (the global config normalised), and an incomplete one is refused.
 * The show limit of a block counts today's shows against its cap ("0" has none) and starts again on
 * a new day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    private static final String CONFIG = ("{globalConfig:{appkey:'old',supportNetworkType:5,lifeCycle:60000},"
            + "appBlockIdList:[{blockId:'b1',blockIdName:'home',rate:'1',showLimit:'2'},{blockId:'',showLimit:'9'}],"
            + "thirdPartyAppInfo:[{thirdPartyName:'GDT',thirdPartyAppkey:'g1',thirdPartyAppsecret:'s'}],"
            + "thirdBlockList:[{blockId:'b1',generalConfigs:[{thirdPartyName:'GDT',thirdPartyBlockId:'t1',rate:'1',showNumber:3}]}],"
            + "serverInfo:{bidId:'x',userType:1,configId:'c'}}").replace('\'', '"');

    @Before
    public void setUp() {
        SdkContext.appContext = RuntimeEnvironment.getApplication();
        SdkContext.appKey = "app";
    }

    private static List<String> load(int adType) {
        final List<String> result = new ArrayList<>();
        AdConfigManager2.getInstance().loadAdConfig(adType, null, new RequestCallback() {
            @Override
            public void onComplete(Object... params) {
                result.add("complete");
            }

            @Override
            public void onError(int code, String msg) {
                result.add("error " + code);
            }
        });
        return result;
    }

    @Test
    public void cachedAggregationConfigFillsTheProcessor() {
        LocalStorage.putString("interstitial_data", CONFIG);

        assertEquals(Collections.singletonList("complete"), load(2));
        InterstitialConfigManager processor = (InterstitialConfigManager) AdConfigManager2.getInstance().getProcessor(2, null);
        assertEquals(Collections.singleton("b1"), processor.getAppBlockMap().keySet());
        assertEquals("2", processor.getAppBlockMap().get("b1").getShowLimit());
        assertEquals("g1", processor.getThirdPartyAppMap().get("GDT").getAppkey());
        assertEquals("t1", processor.getThirdBlockMap().get("b1").getGeneralConfigs().get(0).getThirdPartyBlockId());
        GlobalConfig global = processor.getGlobalConfig();
        assertEquals("app", global.getAppkey());
        assertEquals(1, global.getSupportNetworkType());
        assertEquals(30 * 60 * 1000L, global.getLifeCycle());
    }

    @Test
    public void aPlatformCreatedForAGeneralConfigIsFoundUnderItsThirdPartyBlockId() {
        LocalStorage.putString("interstitial_data", CONFIG);
        load(2);
        InterstitialConfigManager processor = (InterstitialConfigManager) AdConfigManager2.getInstance().getProcessor(2, null);

        processor.buildAdapterBeans();
        assertNotNull(InterstitialLoader.getInstance().getCachedPlatform("GDT", "t1"));
    }

    @Test
    public void incompleteOrMissingConfigIsRefused() throws Exception {
        JSONObject config = new JSONObject(CONFIG);
        config.remove("thirdBlockList");
        LocalStorage.putString("video_data", config.toString());

        assertEquals(Collections.singletonList("error -1"), load(1));
        assertNull(AdConfigManager2.getInstance().getProcessor(1, null).getAppBlockMap());
        assertEquals(Collections.singletonList("error -1"), load(5));
    }

    @Test
    public void aSplashConfigServedFromTheCacheGetsNoErrorWhenTheFetchFails() throws Exception {
        ConfigCache.getInstance().put(AggregationConfigManager.SPLASH_CONFIG_KEY,
                AggregationConfigBean.RealConfig.parse(new JSONObject(CONFIG)), 60);
        final List<String> result = new ArrayList<>();
        // no config server: the fetch that follows the cached answer fails at once
        AggregationConfigManager.getInstance().loadSplashConfig("b1", new RequestCallback() {
            @Override
            public void onComplete(Object... params) {
                result.add("complete");
            }

            @Override
            public void onError(int code, String msg) {
                result.add("error " + code);
            }
        });
        assertEquals(Collections.singletonList("complete"), result);
    }

    @Test
    public void twoDecodedAdConfigsKeepTheirOwnBidIdAndType() throws Exception {
        AdData video = new AdData();
        video.decode(new JSONObject("{\"bidId\":\"v1\",\"adType\":1}"));
        AdData banner = new AdData();
        banner.decode(new JSONObject("{\"bidId\":\"b7\",\"adType\":7}"));

        assertEquals("v1", video.getBidId());
        assertEquals(1, video.getAdType());
        assertEquals("b7", banner.getBidId());
    }

    private static AppBlockInfo block(String id, String showLimit) throws Exception {
        AppBlockInfo info = new AppBlockInfo();
        info.decode(new JSONObject().put("blockId", id).put("showLimit", showLimit));
        return info;
    }

    @Test
    public void showLimitCapsTodaysShows() throws Exception {
        InterstitialConfigManager processor = new InterstitialConfigManager();
        processor.setAppBlockIdList(Arrays.asList(block("cap2", "2"), block("free", "0"), block("odd", "two")));

        assertTrue(processor.isUnderShowLimit("cap2"));
        ExposureHelper.increaseImpression("cap2");
        assertTrue(processor.isUnderShowLimit("cap2"));
        ExposureHelper.increaseImpression("cap2");
        assertFalse(processor.isUnderShowLimit("cap2"));

        ShowLimit yesterday = ShowLimitHelper.getShowLimit("cap2");
        yesterday.setZeroPoint(yesterday.getZeroPoint() - 24 * 60 * 60 * 1000L);
        LocalStorage.putString("cap2", yesterday.encode(null).toString());
        assertTrue(processor.isUnderShowLimit("cap2"));
        assertEquals(0, ShowLimitHelper.getShowLimit("cap2").getImpression());

        for (int i = 0; i < 5; i++) {
            ExposureHelper.increaseImpression("free");
        }
        assertTrue(processor.isUnderShowLimit("free"));
        assertFalse(processor.isUnderShowLimit("odd"));
        assertFalse(processor.isUnderShowLimit("unknown"));
    }
}
