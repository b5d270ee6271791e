/*
 * Builds ad-network adapters by name. sdk turns a network name into a class name in this package
 * and first tries to load that class from the app's own class loader. If that fails, it copies a
 * versioned jar from assets into a dex cache directory and puts the jar's dex elements in front of
 * the app loader's path list. It then creates the adapter and, if asked, checks it with
 * checkParams. When the network is filtered, the class cannot be loaded or created, or the check
 * fails, a cached placeholder of this same class is returned; its interface methods do nothing,
 * return false or null, or report a show failure.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

/**
 * 返回空实例代表广告SDK没有集成或被自修复过滤掉
 *
 */
public class TGSDKADSDKFactory implements ITGSDKAD {
    /**
     * Maps each network name to its adapter class simple name; sdkname2classname fills it and
     * entries are never removed.
     */
    private static  HashMap<String, String> sdkNameCache = new HashMap<String, String>();
    /**
     * Created lazily by the first getNullSDK call and holds one placeholder per name, so repeated
     * lookups for the same missing network return the same instance.
     */
    private static HashMap<String, TGSDKADSDKFactory> nullSDKMap = null;
    /**
     * Activity list from the app manifest, read by the first checkADSDKActivity call and reused by
     * later ones; if that read yields null, the next check reads it again.
     */
    private static ActivityInfo[] activityInfos = null;

    /**
     * Kept when the constructor gets null or an empty string, so a placeholder always has a
     * printable name.
     */
    private String myName = "NullSDK";
    private TGSDKADSDKFactory(String name){
        if (name != null && name.length() > 0) this.myName = name;
    }

    /**
     * Returns the placeholder for name, creating and caching it on first request; a null name is a
     * valid HashMap key and gives a placeholder named "NullSDK".
     */
    public static TGSDKADSDKFactory getNullSDK(String name){
        if (nullSDKMap != null && nullSDKMap.containsKey(name)){
            return nullSDKMap.get(name);
        }
        if (nullSDKMap == null) nullSDKMap = new HashMap<String, TGSDKADSDKFactory>();
        TGSDKADSDKFactory nullSDK = new TGSDKADSDKFactory(name);
        nullSDKMap.put(name, nullSDK);
        return nullSDK;
    }

    /**
     * Set only through setADListener; show uses it to report that no plugin is present.
     */
    private ITGADListener adListener = null;
    @Override
    public void setADListener(ITGADListener aListener) {
        // Null arguments are ignored, so an earlier listener stays in place.
        if (aListener != null) adListener = aListener;
    }

    private ITGADMonitorListener monitorListener = null;
    @Override
    public void setADMonitorListener(ITGADMonitorListener mListener) {
        if (mListener != null) monitorListener = mListener;
    }

    /**
     * Lowercases the whole name and capitalises its first character, so "SHENQIAD" becomes
     * "TGSDKADShenqiad". The result is cached under the original spelling. An empty name throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    private static String sdkname2classname(String name){
        String ret = sdkNameCache.get(name);
        if (ret == null){
            // Locale.ROOT keeps the case mapping independent of the device language, so the same
            // name gives the same class name on every device.
            String tmp = name.toLowerCase(Locale.ROOT);
            tmp = Character.toUpperCase(tmp.charAt(0)) + tmp.substring(1);
            ret = "TGSDKAD" + tmp;
            sdkNameCache.put(name, ret);
        }
        return ret;
    }

    /**
     * Looks up key in the SDK configuration; a missing or empty value logs a warning naming the
     * network and returns false.
     */
    public static boolean checkADSDKParams(String name, String key){
        String sdkConfigKey = TGSDK.getSDKConfig(key);
        if (sdkConfigKey == null || sdkConfigKey.length() == 0){
            TGSDKUtil.warning(name + " " + key + " not found, " + name + " can not work");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the manifest declares an activity whose name matches key ignoring
     * case and a class named exactly key can be loaded by this class's loader. A missing package,
     * missing class or any other exception logs the same warning and returns false. A name with no
     * match returns false without a warning.
     */
    public static boolean checkADSDKActivity(String name,String key){
        try{
            ClassLoader lc = TGSDKADSDKFactory.class.getClassLoader();
            if (null == activityInfos) {
                // GET_ACTIVITIES is needed, otherwise PackageInfo.activities is not filled in.
                PackageInfo pkgInfo = TGSDK.getInstance().getPackageManager().getPackageInfo(TGSDK.getInstance().bundleID, PackageManager.GET_ACTIVITIES);
                activityInfos = pkgInfo.activities;
            }
            if (activityInfos != null && activityInfos.length > 0){
                boolean bFound = false;
                for(ActivityInfo activityInfo : activityInfos) {
                    if (activityInfo.name.equalsIgnoreCase(key)){
                        bFound = true;
                        break;
                    }
                }
                if (bFound){
                    // Loading the class checks that the network's code is really present and not
                    // just declared in the manifest; if it is absent, ClassNotFoundException goes
                    // to the catch below.
                    lc.loadClass(key);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            TGSDKUtil.warning(name + " Activity[ " + key + " ] not found, " +name+" can not work");
            return false;
        } catch (ClassNotFoundException e){
            TGSDKUtil.warning(name + " Activity[ " + key + " ] not found, " +name+" can not work");
            return false;
        } catch (Exception e){
            TGSDKUtil.warning(name + " Activity[ " + key + " ] not found, " +name+" can not work");
            return false;
        }
        return false;
    }

    /**
     * Copies the asset innerFileName to localDir/localFileName in 1024-byte chunks. It returns the
     * file, or null when opening, reading or writing throws IOException. Both streams are closed
     * in every case and errors on close are ignored.
     */
    private static File copyFromAssets(Activity activity, String innerFileName, String localDir, String localFileName){
        InputStream myInput = null;
        OutputStream myOutput = null;
        File file = new File(localDir, localFileName);
        try {
            myInput = activity.getAssets().open(innerFileName);
            myOutput = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length = myInput.read(buffer);
            while(length > 0) {
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }
            return file;
        } catch (IOException e) {
        } finally {
            //Close the streams
            try {
                if (myInput != null) {
                    myInput.close();
                }
            } catch (IOException e) {
            }
            try {
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Reads a field declared on cl itself (not inherited) after making it accessible; obj is the
     * instance it is read from.
     */
    private static Object getField(Object obj, Class<?> cl, String field) throws IllegalAccessException,NoSuchFieldException{
        Field localField = cl.getDeclaredField(field);
        localField.setAccessible(true);
        return localField.get(obj);
    }

    /**
     * Writes value into the field declared on cl, the counterpart of getField.
     */
    private static void setField(Object obj, Class<?> cl, String field, Object value) throws IllegalAccessException,NoSuchFieldException{
        Field localField = cl.getDeclaredField(field);
        localField.setAccessible(true);
        localField.set(obj, value);
    }

    /**
     * Casts this class's loader to PathClassLoader; if the app runs under another loader type the
     * cast throws ClassCastException, which sdk's inner catch of Exception absorbs.
     */
    private static PathClassLoader getPathClassLoader(){
        return (PathClassLoader) TGSDKADSDKFactory.class.getClassLoader();
    }

    private static Object getDexElements(Object pathList)
            throws IllegalAccessException, NoSuchFieldException {
        return getField(pathList, pathList.getClass(), "dexElements");
    }

    /**
     * pathList is declared on dalvik.system.BaseDexClassLoader, so the same lookup works for both
     * PathClassLoader and DexClassLoader.
     */
    private static Object getPathList(Object baseDexClassLoader)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return getField(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    /**
     * Returns a new array of arrayLhs's component type: all of arrayLhs, then all of arrayRhs. For
     * example, lengths 2 and 3 give a length-5 array with lhs at 0-1 and rhs at 2-4. Neither input
     * is changed.
     */
    private static Object combineArray(Object arrayLhs, Object arrayRhs) {
        Class<?> localClass = arrayLhs.getClass().getComponentType();
        int i = Array.getLength(arrayLhs);
        int j = i + Array.getLength(arrayRhs);
        Object result = Array.newInstance(localClass, j);
        for (int k = 0; k < j; ++k) {
            if (k < i) {
                Array.set(result, k, Array.get(arrayLhs, k));
            } else {
                Array.set(result, k, Array.get(arrayRhs, k - i));
            }
        }
        return result;
    }

    /**
     * With checkParams true, a name in the self-healing filter, or an adapter whose own
     * checkParams fails, gives the placeholder. With it false, any adapter that loads is returned
     * unchecked.
     */
    public static ITGSDKAD sdk(Activity activity, String name, boolean checkParams) {
        //属于屏蔽SDK
        if (checkParams && TGSDKAD.getInstance().isInSelfHealingFilter(name)){
            TGSDKUtil.warning(name +" is in Self-Healing filter skip it!");
            //返回一个空的代理
            return getNullSDK(name);
        }
        String myclassname = sdkname2classname(name);
        String realName = "com.ixderia.sgsdk.adsdk." + myclassname;
        Class<?> newClass = null;
        ClassLoader lc = TGSDKADSDKFactory.class.getClassLoader();
        try {
            //尝试从Apk带的代码里找
            try {
                // First try: the adapter is already built into the app's own code.
                newClass = lc.loadClass(realName);
            } catch (ClassNotFoundException e) {
                //没找到，则从apk中找相应的dex文件装载
                final String dexPath0 = TGSDKUtil.localCachePath("dex");
                // The jar name drops the "p" suffix: "p" is at index 5 of "1.8.3p2", so
                // adsdkVersion becomes "1.8.3" and the Shenqiad plugin file is
                // "TGSDKADShenqiad.1.8.3.jar".
                int pos = "1.8.3p2".indexOf("p");
                String adsdkVersion = "1.8.3p2";
                if (pos > 0) adsdkVersion = adsdkVersion.substring(0, pos);
                String pluginFileName = myclassname + "." + adsdkVersion + ".jar";
                //从asset中把dex文件拷贝出来
                File pluginFile = copyFromAssets(activity, pluginFileName, dexPath0, pluginFileName);
                if (pluginFile != null) {
                    try {
                        // This loader is used only to optimise the jar into dexPath0 and to read
                        // its dex elements; its parent is the app loader's parent.
                        DexClassLoader pLoader = new DexClassLoader(pluginFile.getAbsolutePath(), dexPath0, null, lc.getParent());
                        Object dexElements = getDexElements(getPathList(getPathClassLoader()));
                        Object moreDexElements =  getDexElements(getPathList(pLoader));
                        // The plugin's elements go first, so once written back the app loader
                        // searches the plugin jar before its own dex files; that is what lets
                        // lc.loadClass find realName on the next line.
                        Object allDexElements = combineArray(moreDexElements, dexElements);
                        Object pathList = getPathList(getPathClassLoader());
                        setField(pathList, pathList.getClass(), "dexElements", allDexElements);
                        newClass = lc.loadClass(realName);
                    } catch (Exception e1) {
                        // Any reflection or loading failure leaves newClass null, which leads to
                        // the placeholder.
                        e1.printStackTrace();
                        TGSDKUtil.warning(pluginFileName + " load failure");
                    }
                }
            }
            if (newClass != null) {
                // Needs an accessible no-argument constructor; InstantiationException or
                // IllegalAccessException go to the catch, which logs that the plugin was not
                // found.
                ITGSDKAD sdk = (ITGSDKAD) newClass.newInstance();
                if (!checkParams) return sdk;
                if (sdk.checkParams(TGSDKAD.getInstance())) return sdk;
            }
        } catch(InstantiationException | IllegalAccessException e){
            TGSDKUtil.warning("TGSDK AD Plugin [" + name + "] not found");
        }
        //返回一个空的代理
        return getNullSDK(name);
    }

    /**
     * Shorthand for sdk with validation turned on.
     */
    public static ITGSDKAD sdk(Activity activity, String name) {
        return TGSDKADSDKFactory.sdk(activity, name, true);
    }

    //=====================================
    //=     TGSDKADSDK Interface          =
    //=====================================
    @Override
    public String name() {
        return myName;
    }

    @Override
    public String version() {
        return "1.8.3p2";
    }

    @Override
    public String platformId() {
        return "-1";
    }

    @Override
    public boolean checkParams(TGSDKAD params) {
        return false;
    }

    @Override
    public boolean checkADSDK(TGSDKAD params) {
        return false;
    }

    @Override
    public void setRewardVideoADListener(ITGRewardVideoADListener aListener) {

    }

    @Override
    public void setBannerADListener(ITGBannerADListener aListener) {

    }

    @Override
    public void preload(Activity activity, TGSDKAD config, TGSDKADConfig params, ITGPreloadListener listener) {
        // Only logs a warning; the preload listener is never called.
        TGSDKUtil.warning(name() + " AD Plugin not found");
    }

    @Override
    public TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig params) {
        return null;
    }

    @Override
    public void show(Activity activity, TGSDKAD config, TGSDKADConfig params) {
        if (adListener != null) {
            // Reports the failure only if setADListener was given a listener.
            adListener.onShowFailed(params.scene, name(), "AD Plugin not found");
        }
    }

    @Override
    public boolean couldShow(TGSDKADConfig params) {
        return false;
    }

    @Override
    public void closeBanner() {

    }

    @Override
    public void reloadAd(Activity activity, TGSDKAD config) {

    }

    @Override
    public void back(Activity activity) {

    }

    @Override
    public void cleanCache() {

    }

    @Override
    public void init(TGSDKAD config) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }


}
