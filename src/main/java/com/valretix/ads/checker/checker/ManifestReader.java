/*
 * Reads the running app's own package data through PackageManager: its application meta-data
 * Bundle and the class names of its activities, services, receivers and providers, which
 * CheckTaskRunner compares with its check config. Each component kind is fetched by a separate
 * getPackageInfo call with the flag for that kind, and each helper turns a missing array into an
 * empty list.
 */
package com.valretix.ads.checker.checker;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ManifestReader {

    /**
     * 获取所有MataData
     */
    static Bundle getMetaData(Context context) {
        // Returns an empty Bundle only when the package lookup fails; otherwise whatever Bundle
        // the application info carries.
        Bundle metaData = new Bundle();
        try {
            metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 获取所有组件(Activity、Service、Receiver、Provider)类名
     */
    static Set<String> getComponentNames(Context context) {
        // A set, so a class named under several component kinds appears once. If a lookup throws,
        // kinds already added stay and later ones are skipped, in the order activities, services,
        // receivers, providers.
        Set<String> componentNames = new HashSet<>();
        try {
            componentNames.addAll(getActivityNames(context));
            componentNames.addAll(getServiceNames(context));
            componentNames.addAll(getReceiverNames(context));
            componentNames.addAll(getProviderNames(context));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return componentNames;
    }

    /**
     * 获取所有的Activity类名
     */
    private static List<String> getActivityNames(Context context) throws PackageManager.NameNotFoundException {
        // 获取所有的Activity
        List<String> activityNames= new ArrayList<>();
        // A package that declares no activities yields a null array here, which gives an empty
        // list.
        ActivityInfo[] activities = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        if(activities!= null && activities.length >= 1){
            for (ActivityInfo info : activities) {
                activityNames.add(info.name);
            }
            return activityNames;
        }

        return activityNames;
    }

    /**
     * 获取所有的Service类名
     */
    private static List<String> getServiceNames(Context context) throws PackageManager.NameNotFoundException {
        List<String> serviceNames= new ArrayList<>();
        ServiceInfo[] services = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SERVICES).services;
        if(services!= null && services.length >= 1){
            for (ServiceInfo info : services) {
                serviceNames.add(info.name);
            }
            return serviceNames;
        }
        return serviceNames;
    }

    /**
     * 获取所有的Receiver类名
     */
    private static List<String> getReceiverNames(Context context) throws PackageManager.NameNotFoundException {

        List<String> receiverNames= new ArrayList<>();
        // Receivers come back as ActivityInfo, so the same name field is read as for activities.
        ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        if(receivers!= null && receivers.length >= 1){
            for (ActivityInfo info : receivers) {
                receiverNames.add(info.name);
            }
            return receiverNames;
        }
        return receiverNames;
    }

    /**
     * 获取所有的Provider类名
     */
    private static List<String> getProviderNames(Context context) throws PackageManager.NameNotFoundException {

        List<String> providerNames= new ArrayList<>();
        // ProviderInfo.name is the provider's class name, not its authority.
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if(providers!= null && providers.length >= 1){
            for (ProviderInfo info : providers) {
                providerNames.add(info.name);
            }
            return providerNames;
        }
        return providerNames;
    }

}
