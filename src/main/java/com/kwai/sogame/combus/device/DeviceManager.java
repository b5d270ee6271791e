package com.kwai.sogame.combus.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads the device fingerprint (FingerPrintUploader) for the server's account protection: the
 * device description with the action that triggered it (DeviceUploadActionEnum.FPUA), and the
 * list of installed apps. Uploads run on a pool thread, since they wait for the link's reply.
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";

    private static volatile DeviceManager sInstance;

    public static DeviceManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceManager();
                }
            }
        }
        return sInstance;
    }

    private DeviceManager() {
    }

    public void uploadFingerprintAsync(@DeviceUploadActionEnum.FPUA final int action) {
        ThreadPools.executeLong(() -> FingerPrintUploader.uploadFingerPrintWithAction(action, buildDeviceJson()));
    }

    public void uploadAsync(@DeviceUploadActionEnum.FPUA int action) {
        uploadFingerprintAsync(action);
    }

    /**
     * The package names of the user-installed apps.
     */
    public void uploadAllAppsAsync() {
        ThreadPools.executeLong(() -> {
            Context context = AppContext.getContext();
            JSONArray apps = new JSONArray();
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                if (info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.put(info.packageName);
                }
            }
            FingerPrintUploader.uploadFingerPrint(apps.toString());
        });
    }

    private String buildDeviceJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("release", Build.VERSION.RELEASE);
            json.put("kernel", DeviceUtil.getKernelVersion());
            json.put("maxCpuFreq", DeviceUtil.getMaxCpuFreq(0));
            json.put("root", DeviceUtil.checkRoot());
        } catch (JSONException e) {
            Logger.warn(TAG, e.getMessage());
        }
        return json.toString();
    }
}
