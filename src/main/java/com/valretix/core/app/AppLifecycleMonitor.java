/*
 * Tracks app visibility as an ActivityLifecycleCallbacks singleton. Resumed activities are kept by
 * weak reference until they stop, and the list's moves between empty and non-empty fire the
 * AppVisibilityListener callbacks. Activities registered as splash or video screens also have
 * their pause, resume, stop and destroy events forwarded to SplashAdManager or VideoAdManager. The
 * activity lists and listener set are plain collections shared by every callback on this object.
 */
package com.valretix.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.strategy.SplashAdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.core.VideoAdManager;

/**
 * Application生命周期监听类，监听前台、后台切换。
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    private static final String LOG_TAG = "ValretixAds_" + AppLifecycleMonitor.class.getSimpleName();
    private static AppLifecycleMonitor instance = null;

    //前台覆盖标记
    private volatile boolean foregroundOverride = false;

    /**
     * Weak references to activities that were resumed and not yet stopped. Collected entries are
     * pruned lazily by the two scan helpers.
     */
    private ArrayList<WeakReference<Activity>> startedActivities;

    //视频播放界面
    private ArrayList<WeakReference<Activity>> videoActivities;

    /**
     * Like the video list, stays null until the first successful registration, and the scan
     * helpers treat null as an empty list.
     */
    private ArrayList<WeakReference<Activity>> splashActivities;

    /**
     * 应用生命周期监听回调接口。
     */
    private HashSet<AppVisibilityListener> listeners;

    /**
     * Only the started list and listener set are built here; both registration lists are created
     * on demand.
     */
    private AppLifecycleMonitor() {
        startedActivities = new ArrayList<WeakReference<Activity>>();
        listeners = new HashSet<AppVisibilityListener>();
    }

    /**
     * Lazy singleton with a second check under the class lock; after reset() the next call builds
     * a fresh instance.
     */
    public static AppLifecycleMonitor getInstance(){
        if(instance == null){
            synchronized(AppLifecycleMonitor.class){
                if(instance == null){
                    instance = new AppLifecycleMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Also true before the first activity ever resumes, since the list starts empty.
     */
    public boolean isInBackground() {
        return startedActivities.size() == 0;
    }

    public boolean hasStartedActivities() {
        return startedActivities.size() > 0;
    }

    public void setForegroundOverride(boolean enabled) {
        foregroundOverride = enabled;
    }

    public boolean getForegroundOverride(){
        return foregroundOverride;
    }

    /**
     * Linear scan using equals. Entries whose activity has been collected are removed along the
     * way, so a lookup can also shrink the list. Returns false for a null list or activity.
     */
    private static boolean containsActivity(ArrayList<WeakReference<Activity>> activities, Activity activity) {
        if(activities != null && activity != null){
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while(it.hasNext()){
                WeakReference<Activity> ref = it.next();
                Activity listedActivity = ref.get();
                if(ref.get() == null){
                    it.remove();
                }else{
                    if(listedActivity.equals(activity)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void registerVideoActivity(Activity activity){
        if(null == activity){
            Logger.info(LOG_TAG, "Failed to register video play activity, activity is null.");
            return;
        }
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing()))
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing())){
            Logger.info(LOG_TAG, "Failed to register video play activity, activity is destroyed or finishing.");
            return;
        }

        if(null == videoActivities){
            videoActivities = new ArrayList<WeakReference<Activity>>();
            videoActivities.add(new WeakReference<Activity>(activity));
        }else{
            // Duplicates are skipped, so each activity appears at most once.
            if(containsActivity(videoActivities, activity)){
                Logger.debug(LOG_TAG, "Activity already exist.");
            }else{
                videoActivities.add(new WeakReference<Activity>(activity));
            }
        }
    }

    /**
     * Unlike the lookup, keeps iterating after a match, so every entry equal to the activity is
     * dropped along with any collected ones.
     */
    private static void removeActivity(ArrayList<WeakReference<Activity>> activities, Activity activity) {
        if(activities != null && activity != null){
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while(it.hasNext()){
                WeakReference<Activity> ref = it.next();
                Activity listedActivity = ref.get();
                if(ref.get() == null){
                    it.remove();
                }else{
                    if(listedActivity.equals(activity)){
                        it.remove();
                    }
                }
            }
        }
    }

    public void registerSplashActivity(Activity activity){
        if(null == activity){
            Logger.info(LOG_TAG, "Failed to register splash activity, activity is null.");
            return;
        }
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing()))
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing())){
            Logger.info(LOG_TAG, "Failed to register splash activity, activity is destroyed or finishing.");
            return;
        }

        if(null == splashActivities){
            splashActivities = new ArrayList<WeakReference<Activity>>();
            splashActivities.add(new WeakReference<Activity>(activity));
        }else{
            if(containsActivity(splashActivities, activity)){
                Logger.debug(LOG_TAG, "Activity already exist.");
            }else{
                splashActivities.add(new WeakReference<Activity>(activity));
            }
        }
    }

    /**
     * 添加回调接口。
     * @param listener
     */
    public void addListener(AppVisibilityListener listener) {
        if(listener != null){
            listeners.add(listener);
        }
    }

    /**
     * 移除回调接口。
     * @param listener
     */
    public void removeListener(AppVisibilityListener listener) {
        if(listener != null){
            listeners.remove(listener);
        }
    }

    /**
     * Clears listeners and started activities, then drops the singleton. The video and splash
     * lists stay on this object, and callers still holding it keep using it while getInstance
     * builds a new one.
     */
    public synchronized void reset() {
        listeners.clear();
        startedActivities.clear();
        instance = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Checked before the add, so listeners fire only on the move from zero started activities,
        // such as returning from the home screen, not when going between screens.
        if(startedActivities.size() == 0){
            Logger.debug(LOG_TAG, "The application is coming to the foreground.");
            notifyForeground();
        }
        if(! containsActivity(startedActivities, activity)){
            startedActivities.add(new WeakReference<Activity>(activity));
        }

        if(containsActivity(splashActivities, activity)){
            SplashAdManager.getInstance().onResume();
        }
        // Video forwarding runs only while SdkContext.cache holds a "video" entry. Splash
        // forwarding has no such condition.
        if(containsActivity(videoActivities, activity) && SdkContext.cache.containsKey("video")){
            VideoAdManager.getInstance().resume();
        }
    }

    /**
     * Shares the instance lock with reset(), so a reset cannot clear the set during this
     * iteration.
     */
    private synchronized void notifyForeground() {
        for(AppVisibilityListener listener : listeners){
            listener.onAppEnterInForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(containsActivity(videoActivities, activity) && SdkContext.cache.containsKey("video")){
            VideoAdManager.getInstance().pause();
        }

        if(containsActivity(splashActivities, activity)){
            SplashAdManager.getInstance().onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity leaves the list at onStop, not onPause, so a paused but still visible
        // activity keeps the app in the foreground.
        removeActivity(startedActivities, activity);
        // Example: going from A to B resumes B before A stops, so the count goes 1→2→1 and nothing
        // fires. Pressing home stops the last activity, the count reaches 0, and listeners are
        // told.
        if(startedActivities.size() == 0){
            Logger.debug(LOG_TAG, "The application is coming into the background.");
            notifyBackground();
        }

        if(containsActivity(splashActivities, activity)){
            SplashAdManager.getInstance().onStop();
        }
    }

    private synchronized void notifyBackground() {
        for(AppVisibilityListener listener : listeners){
            listener.onAppEnterInBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Only forwards destroy to the ad managers. The activity is not removed from the video or
     * splash list here; its weak entry is pruned once it is collected.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if(containsActivity(videoActivities, activity) && SdkContext.cache.containsKey("video")){
            VideoAdManager.getInstance().destroy();
        }

        if(containsActivity(splashActivities, activity)){
            SplashAdManager.getInstance().onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        Logger.info(LOG_TAG, "The application memory is in crisis, you need to do something for free it.");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
