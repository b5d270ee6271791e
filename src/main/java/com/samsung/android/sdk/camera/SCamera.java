/*
 * Entry point of the SDK. initialize checks the context, the Android version and the required
 * platform features, loads the native library when the processor or IPX feature is present, and
 * only then marks the instance ready. Each getter after that requires initialize first, logs its
 * first use per instance, and returns a manager cached in a static field shared by all instances
 * under one lock. Usage logging sends a broadcast only when a provider package of a high enough
 * version, a write permission and a floating-feature flag are all present, and SecurityException
 * from it is swallowed.
 */
package com.samsung.android.sdk.camera;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.CoreReflectionBridge;
import com.samsung.android.sdk.camera.impl.filter.InternalFilterProvider;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.impl.processor.ProcessorRegistry;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import app.core.FilterManager2;
import app.core.ProcessorManager;

public final class SCamera implements com.samsung.android.sdk.SsdkInterface {
    public static final int FEATURE_SECIMAGING = 1;
    public static final int FEATURE_PROCESSOR = 2;
    public static final int FEATURE_IPX = 3;
    /**
     * Returned as is by getVersion and getVersionCode, which work even before initialize.
     */
    private static String VERSION = "1.2.2";
    private static int VERSION_CODE = 5;
    private static final String SECIMAGING_FEATURE = "com.sec.android.secimaging";
    private static final String PROCESSOR_FEATURE = "com.samsung.android.sdk.camera.processor";
    private static final String IPX_FEATURE = "com.samsung.android.sdk.camera.ipx";
    private static final String TAG = "SEC_SDK/" + SCamera.class.getSimpleName();
    /**
     * Guards the three static manager caches, which every SCamera instance shares.
     */
    private static final Object LOCK = new Object();
    private Context context = null;
    /**
     * Built lazily from the context of whichever instance asks first, then reused by every
     * instance.
     */
    private static CameraBackend manager = null;
    private static FilterManager2 filterManager = null;
    private static ProcessorManager processorManager = null;
    // true, the logUsageSurvey method is called
    private boolean managerLogged = false;
    private boolean filterManagerLogged = false;
    private boolean processorManagerLogged = false;
    private boolean initialized = false;
    /**
     * Registered with CameraReflectionBridge during initialize. Its loggedOnce flag lets release
     * log the "SCameraImage" use at most once per instance.
     */
    private CameraReflectionBridge.ShutdownListener usageListener = new CameraReflectionBridge.ShutdownListener() {
        // if true, you do not need to call logUsageSurvey
        private boolean loggedOnce = false;

        @Override
        public void release() {
            try {
                if (!loggedOnce) {
                    loggedOnce = true;
                    if (CoreReflectionBridge.isSamsungDevice()) {
                        logUsageSurvey(context, "SCameraImage");
                    }
                }
            } catch (SecurityException e) {
                // Not logged
            }
        }
    };

    public SCamera() {
    }

    @Override
    public void initialize(Context context) throws com.samsung.android.sdk.SsdkUnsupportedException {
        // The two probe calls below turn a context whose internals are missing, which shows up as
        // a NullPointerException, into IllegalArgumentException.
        Preconditions.checkNotNullWithMessage(context, "context must not be null");
        try {
            context.getPackageManager();
            context.getPackageName();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context must valid");
        }

        // Below API 21, the camera2 classes this SDK wraps do not exist, so initialization stops
        // with error code 1.
        if (Build.VERSION.SDK_INT < 21) {
            throw new com.samsung.android.sdk.SsdkUnsupportedException("Android 5.0 (Lollipop) or above supports the Camera SDK",
                    1);
        }

        // Load "scamera_jni" native engine
        if (context.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE) ||
                context.getPackageManager().hasSystemFeature(IPX_FEATURE)) {
            // Every failure, whether a link error, an exception or any other Throwable, becomes
            // SsdkUnsupportedException with code 1. Devices without either feature never load the
            // library.
            try {
                System.loadLibrary("scamera_jni");
            } catch (UnsatisfiedLinkError ule) {
                throw new com.samsung.android.sdk.SsdkUnsupportedException("Fail to load native engine",
                        1);
            } catch (Exception e) {
                throw new com.samsung.android.sdk.SsdkUnsupportedException("Fail to load native engine",
                        1);
            } catch (Throwable e) {
                throw new com.samsung.android.sdk.SsdkUnsupportedException("Fail to load native engine",
                        1);
            }
        }

        // Fails before any state is stored, so a failed initialize leaves the instance
        // uninitialized.
        if (!CameraReflectionBridge.isAvailable()) {
            throw new com.samsung.android.sdk.SsdkUnsupportedException("Fail to initialize SDK utility.",
                    1);
        }

        if (CoreReflectionBridge.isSamsungDevice()) {
            try {
                CameraReflectionBridge.setListener(usageListener);
                // Logs the first initialization with no extra field. A SecurityException here does
                // not stop initialization.
                logUsageSurvey(context, null);
            } catch (SecurityException e) {
                // Not logged
            }
        }

        // Set last, so context is non-null whenever initialized is true, and every getter can rely
        // on it after checkInitialized.
        this.context = context;
        initialized = true;
    }

    @Override
    public boolean isFeatureSupported(int featureType) {
        checkInitialized();
        // Each case returns, so execution reaches the throw below only for a value other than 1, 2
        // or 3.
        switch (featureType) {
            case FEATURE_SECIMAGING:
                // The SecImaging feature also needs the processor feature, the same test that
                // getFilterManager uses before building a filter manager.
                if (this.context.getPackageManager().hasSystemFeature(SECIMAGING_FEATURE) &&
                        this.context.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)) {
                    return true;
                } else {
                    return false;
                }
            case FEATURE_PROCESSOR:
                if (this.context.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)) {
                    return true;
                } else {
                    return false;
                }
            case FEATURE_IPX:
                // NativeProcessor.c() must return true as well as the system feature being
                // present.
                if (NativeProcessor.c() &&
                        this.context.getPackageManager().hasSystemFeature(IPX_FEATURE)) {
                    return true;
                } else {
                    return false;
                }
        }
        throw new java.lang.IllegalArgumentException("Invalid feature type.");
    }

    @Override
    public int getVersionCode() {
        return this.VERSION_CODE;
    }

    @Override
    public String getVersion() {
        return this.VERSION;
    }

    public CameraBackend getManager() {
        checkInitialized();
        // The flag is set before the logging attempt, so a SecurityException still counts as
        // logged, and this instance does not try again.
        if (!managerLogged) {
            managerLogged = true;
            if (CoreReflectionBridge.isSamsungDevice()) {
                try {
                    logUsageSurvey(context, "SCameraManager");
                } catch (SecurityException e) {
                    // Not logged
                }
            }
        }
        synchronized (LOCK) {
            if (manager == null) {
                // Created once per process. Later calls from any instance return the same object
                // even when their context differs.
                manager = CameraBackend.create(context);
            }
            return manager;
        }
    }

    public FilterManager2 getFilterManager() {
        checkInitialized();
        if (!filterManagerLogged) {
            filterManagerLogged = true;
            if (CoreReflectionBridge.isSamsungDevice()) {
                try {
                    logUsageSurvey(context, "SCameraFilterManager");
                } catch (SecurityException e) {
                    // Not logged
                }
            }
        }

        synchronized (LOCK) {
            if (filterManager == null) {
                // Stays null when the features are missing. The condition is then checked again on
                // each call, and null is returned.
                if (this.context.getPackageManager().hasSystemFeature(SECIMAGING_FEATURE) &&
                        this.context.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)) {
                    filterManager = new InternalFilterProvider(context);
                }
            }
            return filterManager;
        }
    }

    public ProcessorManager getProcessorManager() {
        checkInitialized();
        if (!processorManagerLogged) {
            processorManagerLogged = true;
            if (CoreReflectionBridge.isSamsungDevice()) {
                try {
                    logUsageSurvey(context, "SCameraProcessorManager");
                } catch (SecurityException e) {
                    // Not logged
                }
            }
        }

        // Checked on every call, not only on first creation, so a cached manager is still refused
        // without the CAMERA permission.
        if (context.checkCallingOrSelfPermission("android.permission.CAMERA")
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("android.permission.CAMERA permission is required.");
        }

        synchronized (LOCK) {
            if (processorManager == null) {
                if (this.context.getPackageManager().hasSystemFeature(PROCESSOR_FEATURE)) {
                    // As with the filter manager, this stays null without the processor feature.
                    processorManager = new ProcessorRegistry(context);
                }
            }
            return processorManager;
        }
    }

    private void checkInitialized () {
        if (!initialized) {
            throw new java.lang.IllegalStateException ("Call initialize() first.");
        }
    }

    private void logUsageSurvey (Context context, String extras) {
        // Stays -1 when the provider package is not installed, and that value falls into the else
        // branch below.
        int versionCode = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.samsung.android.providers.context", PackageManager.GET_META_DATA);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("SM_SDK", "Could not find ContextProvider");
        }

        Log.d("SM_SDK", "versionCode: " + versionCode);

        // Broadcasting needs the provider at a version above 1, then the write permission, then
        // the floating-feature flag, and stops at the first test that fails.
        if (versionCode > 1) {
            if (context.checkCallingOrSelfPermission("com.samsung.android.providers.context.permission." +
                    "WRITE_USE_APP_FEATURE_SURVEY") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Log.d("SM_SDK", " com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY is not allowed ");
                return;
            }

            // Only broadcast when the device enables the survey mode floating feature
            if (isSurveyModeEnabled()) {

                // Example: a caller package com.example.app with VERSION_CODE 5 gives the feature
                // value com.example.app#5. The app_id value is this class's own package name.
                ContentValues values = new ContentValues();
                String sLoggingId = getClass().getPackage().getName();
                String sEventId = context.getPackageName() + "#" + getVersionCode();

                values.put("app_id", sLoggingId);
                values.put("feature", sEventId);
                // The extra key is added only for named uses such as "SCameraManager". The
                // initialize call passes null and omits it.
                if (extras != null) {
                    values.put("extra", extras);
                }
                Intent i = new Intent();
                i.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
                i.putExtra("data", values);
                // Restricts delivery to the provider package looked up above.
                i.setPackage("com.samsung.android.providers.context");
                context.sendBroadcast(i);
            }
        } else {
            Log.d("SM_SDK", "Add com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission");
        }
    }

    private boolean isSurveyModeEnabled() {
        boolean isSurvey = false;
        String TAG = "SecFloating";

        // Tries the FloatingFeature class through reflection. Any failure, such as a missing class
        // or method, falls through to the SemFloatingFeature lookup.
        try {
            Class<?> SemClass
                    = Class.forName("com.samsung.android.feature.FloatingFeature");
            Object SemObject = SemClass.getMethod("getInstance", new Class[]{}).invoke(null, new Object[]{});

            isSurvey = (boolean) SemClass.getMethod("getEnableStatus", String.class).invoke(SemObject, "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE");
            Log.d(TAG, "floating feature : " + isSurvey);
        } catch (Exception e) {
            Log.d(TAG, "Floating feature is not supported (non-samsung device)");

            // The fallback uses getBoolean instead of getEnableStatus. It queries the same flag
            // name.
            try {
                Class<?> SemClass = Class.forName("com.samsung.android.feature.SemFloatingFeature");
                Object SemObject = SemClass.getMethod("getInstance", new Class[]{}).invoke(null, new Object[]{});

                isSurvey = (boolean) SemClass.getMethod("getBoolean", String.class).invoke(SemObject, "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE");
                Log.d(TAG, "Sem floating feature : " + isSurvey);
            } catch (Exception e1) {
                Log.d(TAG, "SemFloating feature is not supported this device (non-samsung device)");
                // Neither class is usable, so survey mode counts as off and nothing is broadcast.
                return false;
            }
        }

        return isSurvey;
    }

}
