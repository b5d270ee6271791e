/*
 * Bridges the ad SDK to an optional package-checking tool reached only through reflection, so the
 * SDK runs unchanged when the tool's classes are absent. The singleton registers as a
 * ValretixAdsConfig observer and looks up z1.bix and z1.bix$a when constructed. init creates the
 * tool instance and pushes app details through a chain of setters. buildTool completes setup only
 * while ValretixAdsConfig.DEV_MODE_2 is on, and is retried on a later config change. Reports go to
 * static methods on z1.bix and are dropped until the build has succeeded.
 */
package com.valretix.adutil.utils;

import android.content.Context;

import com.valretix.ValretixAdsConfig;
import com.valretix.bannertemp.IPlatform;
import com.valretix.common.utils.AppInfoUtils;
import com.valretix.common.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对接验包工具插件
 */
public class CheckPlugin implements ValretixAdsConfig.ConfigObserver{

    private static final String TAG = "ValretixAds_" + CheckPlugin.class.getSimpleName();

    /**
     * Set once build succeeds. It gates every report and keeps buildTool from running a second
     * time.
     */
    private boolean toolBuilt = false;
    /**
     * True only when every setter in init ran without a reflection exception; buildTool does
     * nothing without it.
     */
    private boolean toolConfigured = false;
    private Class<?> toolClass;
    private Class<?> toolConfigClass;
    private Object toolInstance;

    /**
     * Holder idiom: the singleton, with its observer registration and class lookup, is created on
     * the first getInstance call, and JVM class initialization makes that happen once.
     */
    private static class InstanceHolder{
        private static CheckPlugin INSTANCE = new CheckPlugin();
    }

    /**
     * Registration happens before the class lookup, so the instance receives config changes even
     * when the tool is missing; buildTool then returns early.
     */
    private CheckPlugin(){
        ValretixAdsConfig.registerObserver(this);
        try {
            toolClass = Class.forName("z1.bix");
            toolConfigClass = Class.forName("z1.bix$a");
        }catch (ClassNotFoundException e){
            Logger.warn(TAG, "Can't find class");
            toolClass = null;
            toolConfigClass = null;
        }
    }
    public static CheckPlugin getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /** 是否导入了验包插件 */
    public boolean isToolAvailable(){
        return toolClass != null && toolConfigClass != null;
    }

    /**
     * A repeated call re-creates the tool instance and re-runs the setters, but toolBuilt keeps
     * its value, so a second build is skipped.
     */
    public void init(Context appCtx){
        if(!isToolAvailable()){
            Logger.warn(TAG, "Tool are not import.");
            return;
        }
        // appMode values other than MODE_RELEASE and MODE_TEST keep this fallback label.
        String envName = "未知环境";
        switch (ValretixAdsConfig.appMode){
            case MODE_RELEASE:
                envName = "正式环境";
                break;
            case MODE_TEST:
                envName = "测试环境";
                break;
        }
        try {
            Method create = toolClass.getMethod("create", Context.class);
            // create is called as a static method with the application context. The object it
            // returns is the target of every setter and of build.
            toolInstance = create.invoke(null, appCtx.getApplicationContext());
            // 每个设置方法都在工具实例上调用，下一个方法从上一次调用的返回值类型中查找
            Class<?> configClz = toolConfigClass;
            Method setPackageName = configClz.getMethod("setPackageName", String.class);
            configClz = setPackageName.invoke(toolInstance, appCtx.getPackageName()).getClass();
            Method setSdkVersion = configClz.getMethod("setSdkVersion", String.class);
            configClz = setSdkVersion.invoke(toolInstance, "4.4.2").getClass();
            Method setAppName = configClz.getMethod("setAppName", String.class);
            configClz = setAppName.invoke(toolInstance, AppInfoUtils.getAppName(appCtx)).getClass();
            Method setEnv = configClz.getMethod("setEnvironment", String.class);
            configClz = setEnv.invoke(toolInstance, envName).getClass();
            Method setHeight = configClz.getMethod("setHeight", int.class);
            configClz = setHeight.invoke(toolInstance, 650).getClass();
            Method setChannelId = configClz.getMethod("setChannelId", String.class);
            configClz = setChannelId.invoke(toolInstance, AppUtils.getChannelId(appCtx)).getClass();
            Method setCheckTasks = configClz.getMethod("setCheckTasksFromAssets", String.class);
            setCheckTasks.invoke(toolInstance, "checkTask.json");
            // Reached only when no setter threw. Any of the three reflection exceptions below
            // leaves this false, and buildTool then returns without building.
            toolConfigured = true;
        } catch (NoSuchMethodException e) {
            Logger.warn(TAG, "AA"+e.getClass().getSimpleName());
        } catch (IllegalAccessException e) {
            Logger.warn(TAG, e.getClass().getSimpleName());
        } catch (InvocationTargetException e) {
            Logger.warn(TAG, e.getClass().getSimpleName());
        }
        // Called whether or not configuration succeeded; buildTool checks the flags itself.
        buildTool();
    }

    private void buildTool() {
        if(!toolConfigured || toolBuilt || !isToolAvailable()){
            return;
        }
        // With developer mode off the tool stays unbuilt, and receiveConfigChanged tries again
        // when the config changes.
        if(ValretixAdsConfig.DEV_MODE_2){//开发者模式下才创建
            try {
                // build is looked up on the configuration class but invoked on the instance
                // created in init.
                Method build = toolConfigClass.getMethod("build");
                build.invoke(toolInstance);
                toolBuilt = true;
                Logger.info(TAG, "验包工具创建成功");
            } catch (NoSuchMethodException e) {
                Logger.warn(TAG, e.getClass().getSimpleName());
            } catch (InvocationTargetException e) {
                Logger.warn(TAG, e.getClass().getSimpleName());
            } catch (IllegalAccessException e) {
                Logger.warn(TAG, e.getClass().getSimpleName());
            }
        }else{
            Logger.warn(TAG, "验包工具创建失败:非开发者模式");
        }
    }

    @Override
    public void receiveConfigChanged(short changedKey) {
        // Only change key 0 triggers a retry, and only until a build has succeeded.
        if(changedKey == 0 && !toolBuilt){
            Logger.info(TAG, "receiver changeDev [DEV2=" + ValretixAdsConfig.DEV_MODE_2 + "]");
            buildTool();
        }
    }

    /**
     * 上报广告的缓存状态
     */
    public void reportCache(IPlatform platform, String slotId){
        // Sends an empty string as the cache state.
        reportCache(platform, slotId, "");
    }

    /**
     * 上报广告的缓存状态
     */
    public void reportCache(IPlatform platform, String slotId, String cache){
        if(platform == null){
            Logger.warn(TAG, "platform is null");
            return;
        }
        // The report carries the platform's simple class name and getId value, then the slot ID
        // and cache state, matching the four String parameters looked up on the tool.
        String platName = platform.getClass().getSimpleName();
        String platKey = platform.getId();
        invokeTool("reportCache",
                new Class<?>[]{String.class, String.class, String.class, String.class},
                new Object[]{platName, platKey, slotId, cache}
        );
    }

    /**
     * 上报后台配置id
     * @param configId 后台配置id
     */
    public void reportConfigId(String configId){
        invokeTool("reportConfigId",
                new Class<?>[]{String.class},
                new Object[]{configId}
        );
    }

    /**
     * 上报配置错误信息
     * @param configId 配置id
     * @param retCode 错误码
     * @param adType 广告类型
     */
    public void reportConfigError(String configId, int retCode, int adType){
        // Codes without a label here, such as 3 or 6, are reported as "???".
        String adTypeDesc = "???";
        switch (adType){
            case 1:
                adTypeDesc = "Video";
                break;
            case 2:
                adTypeDesc = "Interstitial";
                break;
            case 8:
                adTypeDesc = "FeedAd";
                break;
            case 4:
                adTypeDesc = "Splash";
                break;
            case 7:
                adTypeDesc = "Banner";
                break;
            case 5:
                adTypeDesc = "Native";
                break;
        }
        // For retCode 12 and adType 2 this builds 配置加载失败[retCode=12,adType=Interstitial].
        String errorLog = new StringBuilder("配置加载失败")
                .append("[")
                .append("retCode=").append(retCode)
                .append(",adType=").append(adTypeDesc)
                .append("]").toString();
        invokeTool("reportConfigError", new Class<?>[]{String.class, String.class}, new Object[]{configId, errorLog});
    }

    /**
     * 上报日志
     */
    public void reportLog(String log){
        invokeTool("reportLog", new Class<?>[]{String.class}, new Object[]{log});
    }

    /**
     * Looks up a public method by name and exact parameter types on z1.bix and invokes it with a
     * null receiver, so it must be static. Reflection failures are logged by exception class name
     * and swallowed.
     */
    private void invokeTool(String methodName, Class<?>[] types, Object[] values){
        // Reports made before buildTool succeeds are lost, not queued.
        if(!isToolAvailable() || !toolBuilt){
            return;
        }
        if(toolClass != null){
            try {
                Method reportCache = toolClass.getMethod(methodName, types);
                reportCache.invoke(null, values);
            } catch (IllegalAccessException e) {
                Logger.warn(TAG, e.getClass().getSimpleName());
            } catch (InvocationTargetException e) {
                Logger.warn(TAG, e.getClass().getSimpleName());
            } catch (NoSuchMethodException e) {
                Logger.warn(TAG, e.getClass().getSimpleName());
            }
        }
    }

    /**
     * Plain String labels, so they fit the cache argument of reportCache.
     */
    public interface Constant{
        String CACHE_READY = "就绪";
        String CACHE_FAILED = "失败";
        String CACHE_LOADING = "加载";
        String CONFIG_ERROR = "异常";
    }
}
