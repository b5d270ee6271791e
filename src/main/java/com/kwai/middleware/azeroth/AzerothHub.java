package com.kwai.middleware.azeroth;

import android.content.Context;
import android.os.Build;

import com.kwai.middleware.azeroth.configs.AzerothConfig;
import com.kwai.middleware.azeroth.configs.SdkConfigManager;
import com.kwai.middleware.azeroth.logger.EventLogger;
import com.kwai.middleware.azeroth.utils.NetworkUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The middleware's hub: the host app's context and identity, the registered SDK modules, the
 * config topics and the event logger the SDKs share.
 */
public final class AzerothHub {
    private static final AzerothHub INSTANCE = new AzerothHub();

    private Context context;
    private AzerothConfig config = new AzerothConfig();
    private final Modules modules = new Modules();
    private final AppInfo appInfo = new AppInfo();
    private final CommonParams commonParams = new CommonParams();
    private EventLogger logger;

    private AzerothHub() {
    }

    public static AzerothHub getInstance() {
        return INSTANCE;
    }

    public static AzerothHub get() {
        return INSTANCE;
    }

    public AzerothHub init(Context context, AzerothConfig config) {
        this.context = context.getApplicationContext();
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public AzerothConfig getConfig() {
        return config;
    }

    public boolean isDebug() {
        return config.isDebug();
    }

    public Modules getModules() {
        return modules;
    }

    public SdkConfigManager getConfigCenter() {
        return SdkConfigManager.getInstance();
    }

    public SdkConfigManager getConfigManager() {
        return SdkConfigManager.getInstance();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public EventLogger getLogger() {
        return logger;
    }

    public void setLogger(EventLogger logger) {
        this.logger = logger;
    }

    /** The SDK modules in use and their versions. */
    public static final class Modules {
        private final Map<String, String> versions = new LinkedHashMap<>();

        public synchronized void register(String name, String version) {
            versions.put(name, version);
        }

        public synchronized Map<String, String> getAll() {
            return new LinkedHashMap<>(versions);
        }
    }

    /** Device and session facts read when asked. */
    public final class AppInfo {
        private final String sessionId = UUID.randomUUID().toString();
        private volatile boolean uploadEnabled = true;

        public String getSessionId() {
            return sessionId;
        }

        public String getBrand() {
            return Build.BRAND;
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getNetworkName() {
            return context == null ? "" : NetworkUtils.getNetworkName(context);
        }

        public String getLogDirectory() {
            if (context == null) {
                return "";
            }
            File dir = context.getExternalFilesDir("log");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "log");
            }
            return dir.getAbsolutePath();
        }

        public boolean isUploadEnabled() {
            return uploadEnabled;
        }

        public void setUploadEnabled(boolean enabled) {
            uploadEnabled = enabled;
        }
    }

    /** Values every event carries. */
    public final class CommonParams {
        private volatile String deviceId = "";

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId == null ? "" : deviceId;
        }
    }
}
