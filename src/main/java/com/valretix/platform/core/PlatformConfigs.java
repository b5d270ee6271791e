/*
 * Collects, per ad platform, the string constants that identify it: a platform name, an SDK
 * version, and the fully qualified names of that SDK's classes, grouped by ad role such as splash,
 * interstitial, video, native or feed. Each nested interface is a namespace of implicitly public
 * static final fields, and PlatformConfigs itself is final and adds no members. Many VERSION
 * fields read their value from Versions, while others hold a literal, so a version can come from
 * either file. Members differ from platform to platform; Kingsoft, for example, has no NAME or
 * VERSION, only fields suffixed _MI, so code that reads these must be written per interface.
 */
package com.valretix.platform.core;

/**
 * ValretixAd SDK platform configs.
 * @see PlatformManager
 */
public final class PlatformConfigs {

    /**
     * Its CLASS_NAME_* values point inside com.valretix.platform itself rather than at an outside
     * SDK, and NAME and NAME_YS give the platform names for the plain set and the _YS set.
     */
    public interface ValreTix {

        /**
         * ValretixSDK 聚合插屏/视频 广告平台
         */
        String NAME = "Valretix";
        /**
         * VERSION is read from Versions.VALRETIX_VERSION, so this platform's version is changed
         * there, not here.
         */
        String VERSION = Versions.VALRETIX_VERSION;
        String CLASS_NAME_INTERSTITIAL = "com.valretix.platform.interstitial.ValretixInterstitial";
        String CLASS_NAME_VIDEO = "com.valretix.platform.video.ValretixVideo";
        String CLASS_NAME_SPLASH = "com.valretix.platform.splash.ValretixSplash";
        String CLASS_NAME_NATIVE = "com.valretix.platform.nativead.ValretixNative";

        /**
         * ValretixSDK 信息流
         */
        String NAME_YS = "Valretix_YS";
        /**
         * The YS variants live in separate packages (splashnative, interstitialnative,
         * videonative) from the plain ValreTix classes above, so both sets are resolved
         * independently.
         */
        String CLASS_NAME_SPLASH_YS = "com.valretix.platform.splashnative.Valretix_YSSplash";
        String CLASS_NAME_INTERSTITIAL_YS = "com.valretix.platform.interstitialnative.Valretix_YSInterstitial";
        String CLASS_NAME_VIDEO_YS = "com.valretix.platform.videonative.Valretix_YSVideo";
    }

    /**
     * AdView SDK platform configs.
     */
    public interface AdView {
        /**
         * VERSION is a literal here and does not read Versions.ADVIEW_VERSION, so editing that
         * constant leaves this value unchanged.
         */
        String NAME = "Adview";
        String VERSION = "3.8.4";
        String CLASS_NAME_SPLASH = "com.kuaiyou.loader.AdViewSpreadManager";
        String CLASS_NAME_VIDEO = "com.kuaiyou.loader.AdViewVideoManager";
        String CLASS_NAME_INTERSTITIAL = "com.kuaiyou.loader.AdViewInstlManager";
    }

    /**
     * GDT SDK platform configs.
     */
    public interface GDT {
        /**
         * 优量汇GDT
         */
        String NAME = "GDT";
        /**
         * NAME_YS pairs with the _YS class names below, which, like CLASS_NAME_NATIVE, all name
         * the same NativeAD class; only the banner, splash, interstitial and video roles use
         * distinct classes.
         */
        String NAME_YS = "GDT_YS";

        /**
         * A literal, independent of Versions.GDT_VERSION.
         */
        String VERSION = "4.20.580";

        String CLASS_NAME_SPLASH = "com.qq.e.ads.splash.SplashAD";
        String CLASS_NAME_BANNER = "com.qq.e.ads.banner.BannerView";
        String CLASS_NAME_INTERSTITIAL = "com.qq.e.ads.interstitial.InterstitialAD";
        String CLASS_NAME_INTERSTITIAL_YS = "com.qq.e.ads.nativ.NativeAD";
        String CLASS_NAME_VIDEO = "com.qq.e.ads.rewardvideo.RewardVideoAD";
        String CLASS_NAME_VIDEO_YS = "com.qq.e.ads.nativ.NativeAD";

        String CLASS_NAME_SPLASH_YS = "com.qq.e.ads.nativ.NativeAD";
        String CLASS_NAME_NATIVE = "com.qq.e.ads.nativ.NativeAD";
    }

    /**
     * Yumi SDK platform configs.
     */
    public interface Yumi {
        /**
         * Yumi
         */
        String NAME = "Yumi";

        String VERSION = Versions.YUMI_VERSION;

        String CLASS_NAME_VIDEO = "com.yumi.android.sdk.ads.publish.YumiMedia";
        String CLASS_NAME_INTERSTITIAL = "com.yumi.android.sdk.ads.publish.YumiInterstitial";
    }

    /**
     * 今日头条Toutiao SDK platform configs.
     */
    public interface Toutiao {

        /**
         * 穿山甲TouTiao
         */
        String NAME = "Toutiao";
        /**
         * A literal that does not read Versions.TOU_TIAO_VERSION.
         */
        String VERSION = "1.9.7.0";


        /**
         * CLASS_NAME_FEED_AD and CLASS_NAME_TTFeedAd_AD hold the same class name, so either
         * constant names TTFeedAd.
         */
        String CLASS_NAME_FEED_AD = "com.bytedance.sdk.openadsdk.TTFeedAd";
        String CLASS_NAME_DownloadListener = "com.bytedance.sdk.openadsdk.TTAppDownloadListener";

        String CLASS_NAME_TTAdManagerFactory = "com.bytedance.sdk.openadsdk.TTAdManagerFactory";
        String CLASS_NAME_TTadManager = "com.bytedance.sdk.openadsdk.TTAdManager";

        String CLASS_NAME_TTAdNative = "com.bytedance.sdk.openadsdk.TTAdNative";
        String CLASS_NAME_TTSplashAd_AD = "com.bytedance.sdk.openadsdk.TTSplashAd";
        /**
         * Names containing '$' are binary names of nested types, for example SplashAdListener
         * inside TTAdNative, the form Class.forName and ClassLoader.loadClass accept; the dotted
         * source form would not resolve through those calls.
         */
        String CLASS_NAME_LOAD_SPLASH_LISTENER = "com.bytedance.sdk.openadsdk.TTAdNative$SplashAdListener";
        String CLASS_NAME_Splash_AD_LISTENER = "com.bytedance.sdk.openadsdk.TTSplashAd$AdInteractionListener";

        String CLASS_NAME_TTInteraction_AD = "com.bytedance.sdk.openadsdk.TTInteractionAd";
        String CLASS_NAME_INTERACTION_AD_LISTENER = "com.bytedance.sdk.openadsdk.TTInteractionAd$AdInteractionListener";
        String CLASS_NAME_LOAD_INTERACTION_LISTENER = "com.bytedance.sdk.openadsdk.TTAdNative$InteractionAdListener";

        String CLASS_NAME_TTRewardVideoAd_AD = "com.bytedance.sdk.openadsdk.TTRewardVideoAd";
        String CLASS_NAME_Reward_Video_AD_LISTENER = "com.bytedance.sdk.openadsdk.TTRewardVideoAd$RewardAdInteractionListener";
        String CLASS_NAME_LOAD_VIDEO_LISTENER = "com.bytedance.sdk.openadsdk.TTAdNative$RewardVideoAdListener";
        String CLASS_NAME_TTFullScreenVideoAd_AD = "com.bytedance.sdk.openadsdk.TTFullScreenVideoAd";

        String CLASS_NAME_TTNativeAd_AD = "com.bytedance.sdk.openadsdk.TTNativeAd";
        /**
         * Unlike the rest of this interface, this name lies outside com.bytedance.sdk.openadsdk,
         * in com.androidquery.
         */
        String CLASS_NAME_EXT_AQUERY = "com.androidquery.AQuery";
        String CLASS_NAME_LOAD_FEED_AD_LISTENER = "com.bytedance.sdk.openadsdk.TTAdNative$FeedAdListener";
        String CLASS_NAME_AdSlot = "com.bytedance.sdk.openadsdk.AdSlot";
        /**
         * AdSlot$Builder is the builder nested in AdSlot, again written in binary-name form.
         */
        String CLASS_NAME_AdSlotBuilder = "com.bytedance.sdk.openadsdk.AdSlot$Builder";
        String CLASS_NAME_TTFeedAd_AD = "com.bytedance.sdk.openadsdk.TTFeedAd";

        /**
         * 穿山甲TouTiao
         * 信息流sdk
         */
        String NAME_YS = "Toutiao_YS";

        /**
         * 穿山甲TouTiao 插屏
         */
        String NAME_INTERSTITIAL_VIDEO = "Toutiao-CY";

    }

    /**
     * YouLan SDK platform configs.
     */
    public interface Apponboard {
        /**
         * 玉蓝Apponboard
         */
        String NAME = "Apponboard";

        String CLASS_NAME_VIDEO = "com.apponboard.sdk.AppOnboard";

        /**
         * VERSION comes from Versions.YOULAN_VERSION.
         */
        String VERSION = Versions.YOULAN_VERSION;
    }

    /**
     * Unity SDK platform configs.
     */
    public interface Unity {
        /**
         * Unity
         */
        String NAME = "Unity";
        String VERSION = Versions.UNITY_VERSION;
        String CLASS_NAME_VIDEO = "com.unity3d.ads.UnityAds";
    }

    /**
     * OneWay SDK platform configs.
     */
    public interface Oneway {

        /**
         * OneWay
         */
        String NAME = "Oneway";

        String VERSION = Versions.ONE_WAY_VERSION;

        /**
         * Both the video and the interstitial-video constants hold the same class name, so either
         * role names OnewaySdk.
         */
        String CLASS_NAME_VIDEO = "mobi.oneway.sdk.OnewaySdk";
        String CLASS_NAME_VIDEO_INTERSTITAL = "mobi.oneway.sdk.OnewaySdk";
    }

    /**
     * Carries three platform names in one interface: NAME with VERSION, NAME_ALIYUN with
     * VERSION_ALIYUN, and NAME_INTESTITAL_VIDEO, which has no version field of its own.
     */
    public interface MobVista {
        /**
         * MobVista
         */
        String NAME = "Mobvista";
        String NAME_ALIYUN = "Mobvista-Aliyun";
        String NAME_INTESTITAL_VIDEO = "Mobvista-CY";

        /**
         * VERSION and VERSION_ALIYUN are literals; neither reads Versions.MOBVISTA_VERSION.
         */
        String VERSION = "9.2.0";
        String VERSION_ALIYUN = "8.7.4";

        /**
         * Mobvista sdk
         */
        String CLASS_NAME = "com.mintegral.msdk.MIntegralSDK";
        /**
         * Mobvista 信息流相关
         */
        String CLASS_NAME_FEED_AD = "com.mintegral.msdk.out.NativeListener";
        /**
         * NativeListener, Campaign and MTGMediaView all sit under com.mintegral.msdk like
         * CLASS_NAME, whereas the Aliyun handlers below sit in com.mobvista.msdk.out.
         */
        String CLASS_NAME_FEED_AD_2 = "com.mintegral.msdk.out.Campaign";
        String CLASS_NAME_FEED_AD_3 = "com.mintegral.msdk.nativex.view.MTGMediaView";
        /**
         * Mobvista 阿里云插屏
         */
        String CLASS_NAME_ALIYUN_INTERSTITIAL = "com.mobvista.msdk.out.MVInterstitialHandler";
        /**
         * Mobvista 阿里云视频
         */
        String CLASS_NAME_ALIYUN_VIDEO = "com.mobvista.msdk.out.MVRewardVideoHandler";
    }

    public interface Uniplay {
        /**
         * UNIPLAY
         */
        String NAME = "Uniplay";
        /**
         * VERSION follows Versions.UNIPLAY_VERSION while VERSION_ALIYUN is a literal here, so the
         * two versions are edited in different files.
         */
        String VERSION = Versions.UNIPLAY_VERSION;
        String VERSION_ALIYUN = "5.7.1";
        String CLASS_NAME_VIDEO = "com.uniplay.adsdk.VideoAd";
        String CLASS_NAME_INTERSTITIAL = "com.uniplay.adsdk.InterstitialAd";
        String CLASS_NAME_NATIVE = "com.uniplay.adsdk.AdNative";
    }

    public interface XiaoMi {
        /**
         * XIAO_MI
         */
        String NAME = "Xiaomi";
        String VERSION = Versions.XIAO_MI_VERSION;
        /**
         * Splash, interstitial and video all name the same IAdWorker interface as
         * CLASS_NAME_I_AD_WORKER, so for this platform the class name does not tell the roles
         * apart.
         */
        String CLASS_NAME_SPLASH = "com.miui.zeus.mimo.sdk.ad.IAdWorker";
        String CLASS_NAME_INTERSTITIAL = "com.miui.zeus.mimo.sdk.ad.IAdWorker";
        String CLASS_NAME_VIDEO = "com.miui.zeus.mimo.sdk.ad.IAdWorker";
        String CLASS_NAME_I_AD_WORKER = "com.miui.zeus.mimo.sdk.ad.IAdWorker";
        String CLASS_NAME_AD_WORKER_FACTORY = "com.miui.zeus.mimo.sdk.ad.AdWorkerFactory";
        String CLASS_NAME_MIMO_AD_LISTENER = "com.miui.zeus.mimo.sdk.listener.MimoAdListener";
        /**
         * Unlike the other fields, this names an Activity class, marked by the MANIFEST_ prefix.
         */
        String MANIFEST_ACTIVITY_PROXY_ACTIVITY = "com.miui.zeus.mimo.sdk.activityProxy.ProxyActivity";
        String CLASS_NAME_MIMO_SDK = "com.miui.zeus.mimo.sdk.MimoSdk";
        /**
         * This class lies in com.xiaomi.ad.common.pojo, outside the com.miui.zeus.mimo.sdk package
         * of the other names.
         */
        String CLASS_NAME_AD_TYPE = "com.xiaomi.ad.common.pojo.AdType";
    }

    /**
     * TapJoy SDK platform configs.
     */
    public interface TapJoy {
        // Tapjoy

        String VERSION = Versions.TAP_JOY_VERSION;

        String NAME = "Tapjoy";
        String CLASS_NAME_VIDEO = "com.tapjoy.Tapjoy";
    }

    /**
     * Facebook SDK platform configs.
     */
    public interface Facebook {
        // Facebook
        String VERSION = Versions.FACEBOOK_VERSION;

        String NAME = "Facebook";
        String CLASS_NAME_INTERSTITIAL = "com.facebook.ads.InterstitialAd";
        String CLASS_NAME_VIDEO = "";
    }

    /**
     * ChartBoost SDK platform configs.
     */
    public interface ChartBoost {
        // Chartboost
        String VERSION = Versions.CHARTBOOST_VERSION;
        /**
         * Video and interstitial name the same Chartboost class.
         */
        String NAME = "Chartboost";
        String CLASS_NAME_VIDEO = "com.chartboost.sdk.Chartboost";
        String CLASS_NAME_INTERSTITIAL = "com.chartboost.sdk.Chartboost";
    }

    /**
     * IronSource SDK platform configs.
     */
    public interface IronSource {
        // Supersonic

        String VERSION = Versions.IRON_SOURCE_VERSION;
        /**
         * NAME is "Supersonic", not the interface name, so a lookup by platform name must use that
         * string; both role constants name the same IronSource class.
         */
        String NAME = "Supersonic";
        String CLASS_NAME_VIDEO = "com.ironsource.mediationsdk.IronSource";
        String CLASS_NAME_INTERSTITIAL = "com.ironsource.mediationsdk.IronSource";
    }

    /**
     * Applovin SDK platform configs.
     */
    public interface Applovin {
        // Applovin

        String VERSION = Versions.APPLOVIN_VERSION;
        String NAME = "Applovin";
        /**
         * The video constant names AppLovinAd and the interstitial constant AppLovinSdk, two
         * different classes.
         */
        String CLASS_NAME_VIDEO = "com.applovin.sdk.AppLovinAd";
        String CLASS_NAME_INTERSTITIAL = "com.applovin.sdk.AppLovinSdk";
    }

    /**
     * AdColony SDK platform configs.
     */
    public interface Adcolony {
        // Adcolony

        String VERSION = Versions.ADCOLONY_VERSION;
        String NAME = "Adcolony";
        String CLASS_NAME_VIDEO = "com.adcolony.sdk.AdColony";
    }

    /**
     * VungleIntl SDK platform configs.
     */
    public interface VungleIntl {
        // VungleIntl

        String VERSION = Versions.VUNGLE_VERSION;
        /**
         * NAME matches Vungle.NAME below, so the two interfaces are told apart by CLASS_NAME:
         * com.vungle.publisher here, com.vungle.warren there.
         */
        String NAME = "Vungle";
        /**
         * Two dependency class names, from dagger and javax.inject, sit beside the vendor's own
         * class names.
         */
        String CLASS_NAME_LIB_DAGGER = "dagger.Binds";
        String CLASS_NAME_LIB_JAVAX_INJECT = "javax.inject.Inject";
        String CLASS_NAME = "com.vungle.publisher.VunglePub";
        String CLASS_NAME_INTERSTITLAL = "com.vungle.publisher.VunglePub";
    }

    /**
     * Aliyun SDK platform configs.
     */
    public interface Aliyun {
        // Aliyun

        String VERSION = "2.5.31";
        /**
         * COMMON_NAME and COMMON_VERSION form a second name and version pair beside NAME and
         * VERSION; VERSION is a literal and does not read Versions.ALIYUN_VERSION.
         */
        String COMMON_VERSION = "2.4.31";
        String COMMON_NAME = "Aliyun-common";
        String CLASS_NAME_INTERSTITIAL = "cn.sirius.nga.properties.NGAInsertController";
        String CLASS_NAME_VIDEO = "cn.sirius.nga.properties.NGAVideoController";
        /**
         * The properties classes and NGASDK share cn.sirius.nga with the controller classes above.
         */
        String CLASS_NAME_VIDEO_PROPERTIES = "cn.sirius.nga.properties.NGAVideoProperties";
        String CLASS_NAME_INSERT_PROPERTIES = "cn.sirius.nga.properties.NGAInsertProperties";
        String CLASS_NAME_SDK = "cn.sirius.nga.NGASDK";
        String NAME = "Aliyun";
    }

    /**
     * 金立 SDK platform configs.
     */
    public interface Gionee {
        /**
         * NAME is "Jinli", not the interface name.
         */
        String NAME = "Jinli";
        String VERSION = Versions.GIONEE_VERSION;
        String CLASS_NAME_INTERSTITIAL = "com.gionee.ad.sspsdk.normalAd.HjInsertAd";
    }

    /**
     * 联想广告 SDK platform configs.
     */
    public interface Lenovo {
        /**
         * NAME is "LenovoAd", not the interface name.
         */
        String NAME = "LenovoAd";
        String VERSION = Versions.LENOVO_VERSION;
        String CLASS_NAME_INTERSTITIAL = "com.lestore.ad.sdk.Interstitial";
        String CLASS_NAME_VIDEO = "com.lestore.ad.sdk.VideoAdvert";
    }


    public interface MeiZu {
        String NAME = "Meizu";
        /**
         * A literal that does not read Versions.MEIZU_VERSION.
         */
        String VERSION = "2.1.0";
        String CLASS_NAME_INTERSTITIAL = "com.shenqi.video.InterstitialAd";
        String CLASS_NAME_VIDEO = "com.shenqi.video.ShenQiVideo";
        String CLASS_NAME_AD_MANAGER = "com.shenqi.video.AdManager";
    }

    public interface OPPO {
        String NAME = "Oppo";
        String NAME_YS = "Oppo_YS";
        /**
         * Reads Versions.OPPO_VRESION; Versions also holds OPPO_VERSION with the same value, and
         * editing that one does not change this field.
         */
        String VERSION = Versions.OPPO_VRESION;
        String CLASS_NAME_INTERSTITIAL = "com.oppo.mobad.api.ad.InterstitialAd";
        String CLASS_NAME_VIDEO = "com.oppo.mobad.api.ad.RewardVideoAd";
        String CLASS_NAME_NATIVE = "com.oppo.mobad.api.ad.NativeAd";
        String CLASS_NAME_SPLASH = "com.oppo.mobad.api.ad.SplashAd";
        /**
         * The _YS splash names the same NativeAd class as CLASS_NAME_NATIVE, while plain splash
         * uses SplashAd.
         */
        String CLASS_NAME_SPLASH_YS = "com.oppo.mobad.api.ad.NativeAd";
    }

    public interface Vivo {
        String NAME = "Vivo";
        String VERSION = Versions.VIVO_VERSION;
        /**
         * Interstitial names VivoAdManager while native and splash have their own classes; this
         * interface has no video constant.
         */
        String CLASS_NAME_INTERSTITIAL = "com.vivo.mobilead.manager.VivoAdManager";
        String CLASS_NAME_NATIVE = "com.vivo.mobilead.nativead.VivoNativeAd";
        String CLASS_NAME_SPLASH = "com.vivo.mobilead.splash.VivoSplashAd";
    }

    /**
     * 金山云Kingsoft SDK
     */
    public interface Kingsoft {
        /**
         * MI
         */
        String NAME_MI = "Kingsoft-mi";

        /**
         * Only the _MI set exists, with its version held as a literal.
         */
        String VERSION_MI = "3.6.5";

        String CLASS_NAME_MI = "com.ksc.ad.sdk.ui.VideoAd";
    }

    /**
     * AdMob 谷歌 SDK
     */
    public interface AdMob {
        /**
         * 谷歌
         */
        String NAME = "AdMob";
        String VERSION = Versions.ADMOB_VERSION;
        String CLASS_NAME_INTERSTITIAL = "com.google.android.gms.ads.InterstitialAd";
        String CLASS_NAME_AD_REQUEST = "com.google.android.gms.ads.AdRequest";
        String CLASS_NAME_AD_REQUEST_BUILDER = "com.google.android.gms.ads.AdRequest$Builder";
        String CLASS_NAME_AD_LISTENER = "com.google.android.gms.ads.AdListener";
        String CLASS_NAME_BANNER = "com.google.android.gms.ads.AdView";
        String CLASS_NAME_MOBILE_ADS_SDK = "com.google.android.gms.ads.MobileAds";
        String CLASS_NAME_VIDEO = "com.google.android.gms.ads.reward.RewardedVideoAd";
    }


    /**
     * Extends AdMob, so every CLASS_NAME_* field there is inherited; NAME and VERSION declared
     * here hide the inherited fields of the same name, and AdMob.VERSION is written in full to
     * read the parent's value.
     */
    public interface AdMobDomestic extends AdMob {
        String NAME = "AdMob";
        String NAME_DOMESTIC = "AdMob-Domestic";
        String VERSION = AdMob.VERSION;
        /**
         * Holds the same MobileAds name as the inherited CLASS_NAME_MOBILE_ADS_SDK.
         */
        String CLASS_NAME = "com.google.android.gms.ads.MobileAds";
    }

    /**
     * 融合云 Vungle
     */
    public interface Vungle {
        String NAME = "Vungle";
        /**
         * A literal, separate from Versions.VUNGLE_VERSION, which VungleIntl reads instead.
         */
        String VERSION = "6.3.18";
        String CLASS_NAME = "com.vungle.warren.Vungle";

    }

    /**
     * Inmobi
     */
    public interface InMobi {

        String NAME = "Inmobi";
        String VERSION = Versions.INMOBI_VERSION;
        /**
         * Video and interstitial both name InMobiInterstitial, and splash and native both name
         * InMobiNative.
         */
        String CLASS_NAME_VIDEO = "com.inmobi.ads.InMobiInterstitial";
        String CLASS_NAME_SPLASH = "com.inmobi.ads.InMobiNative";
        String CLASS_NAME_NATIVE = "com.inmobi.ads.InMobiNative";
        String CLASS_NAME_INTERSTITIAL = "com.inmobi.ads.InMobiInterstitial";
        String CLASS_NAME_INMOBISDK = "com.inmobi.sdk.InMobiSdk";
        /**
         * LogLevel is nested in InMobiSdk, hence the '$' in its binary name.
         */
        String CLASS_NAME_INMOBISDK_LOGLEVEL = "com.inmobi.sdk.InMobiSdk$LogLevel";
        /**
         * The only int among these constants, fixed at 3; as a compile-time constant its value is
         * inlined wherever it is read.
         */
        int MAX_RELOAD_COUNT = 3;
    }


    /**
     * 乐盟广告管家-lmjoy
     */
    public interface LmJoy {

        String NAME = "Lmjoy";
        /**
         * Three versions instead of a single VERSION: VIDEO_VERSION from LMJOY_VERSION,
         * VIDEO_VERSION_ALIYUN from KINGSOFT_VERSION, and INSERT_VERSION as a literal.
         */
        String VIDEO_VERSION = Versions.LMJOY_VERSION;
        String VIDEO_VERSION_ALIYUN = Versions.KINGSOFT_VERSION;
        String INSERT_VERSION = "2.0.1";
        String CLASS_NAME_INTERSTITIAL = "com.lm.sdk.LmAdSdk";
        String CLASS_NAME_VIDEO = "com.lam.video.LamVideo";
        String NAME_ALIYUN_VIDEO = "Lmjoy-Aliyun-Video";
        /**
         * This class, in com.lm.videosdkshell, pairs with NAME_ALIYUN_VIDEO; the plain video class
         * is in com.lam.video.
         */
        String CLASS_NAME_VIDEO_ALIYUN = "com.lm.videosdkshell.VideoSdk";
        String CHANEL_ID = "default";
    }

    public interface Duoku {
        String NAME = "Duoku";
        String VERSION = "3.1.5";
        String CLASS_NAME = "com.duoku.alone.ssp.DuoKuAdSDK";
    }


    /**
     * Like Duoku, this interface has a single CLASS_NAME, here an interstitial class, and a
     * literal VERSION with no counterpart in Versions.
     */
    public interface Baidu {
        String NAME = "Baidu";
        String VERSION = "12.17";
        String CLASS_NAME = "com.baidu.mobads.InterstitialAd";
    }
}
