/*
 * Builds, once per manager, the registry of camera processors the device can offer, and hands out
 * at most one live processor at a time. The constructor first gathers a set of still sizes ordered
 * largest first. The set holds a fixed table plus the JPEG and YUV output sizes of every camera.
 * It then registers each processor whose system feature and native core checks pass, resolving its
 * implementation class and type constant by reflection. createProcessor closes any previous
 * instance and builds the new one through ProcessorInfo with the gathered sizes. The type list and
 * availability queries read the same registry in table order.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.SizeAreaComparator;
import com.samsung.android.sdk.camera.internal.SDKUtil;
import com.samsung.android.sdk.camera.processor.SCameraProcessor;
import com.samsung.android.sdk.camera.processor.SCameraProcessorManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class CameraProcessorManagerImpl extends SCameraProcessorManager {

    private static final String TAG = "SEC_SDK/" + CameraProcessorManagerImpl.class.getSimpleName();
    /**
     * The single processor handed out most recently; createProcessor replaces it on every call.
     */
    private SCameraProcessor mProcessorInstance = null;
    private final Map<String, ProcessorInfo> mMap;
    private final SortedSet<Size> mSupportedSizeSet;

    /**
     * Chosen once per process by API level. On M and later the helper also adds high-resolution
     * sizes, and on Lollipop it adds only standard ones. Below Lollipop it stays null, so the
     * constructor skips per-camera sizes and keeps just the fixed table.
     */
    private static GetOutputSizeHelperBase HELPER_IMPL = null;

    static {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            HELPER_IMPL = new GetOutputSizeHelperImpl23();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            HELPER_IMPL = new GetOutputSizeHelperImpl21();
        } else {
            HELPER_IMPL = null;
        }
    }

    public CameraProcessorManagerImpl(Context context) {
        super(context);
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        // The reversed comparator puts larger sizes first. A TreeSet treats comparator-equal
        // elements as duplicates, so repeated entries such as the three 1920x1080 values are
        // stored once.
        mSupportedSizeSet = new TreeSet<>(java.util.Collections.reverseOrder(new SizeAreaComparator()));
        mSupportedSizeSet.addAll(Arrays.asList(
                new Size(1440, 1440),
                new Size(720, 720),
                new Size(1920, 1080),
                new Size(1440, 1080),
                new Size(1088, 1088),
                new Size(1280, 720),
                new Size(1056, 704),
                new Size(1024, 768),
                new Size(960, 720),
                new Size(800, 450),
                new Size(720, 720),
                new Size(720, 480),
                new Size(640, 480),
                new Size(352, 288),
                new Size(320, 240),
                new Size(256, 144),
                new Size(176, 144),
                new Size(5312, 2988), /* 16 : 9 */
                new Size(3984, 2988), /* 4 : 3 */
                new Size(3264, 2448), /* 4 : 3 */
                new Size(3264, 1836), /* 16 : 9 */
                new Size(2976, 2976), /* 1 : 1 */
                new Size(2048, 1152), /* 16 : 9 */
                new Size(1920, 1080), /* 16 : 9 */
                new Size(1280, 720), /* 16 : 9 */
                new Size(960, 720), /* 4 : 3 */
                new Size(640, 480), /* 4 : 3 */
                new Size(1920, 1080), /* 16 : 9 */
                new Size(1280, 720), /* 16 : 9 */
                new Size(640, 480), /* 4 : 3 */
                new Size(320, 240)

        ));
        // Any failure while reading a camera is logged and ends the loop. The set then keeps the
        // fixed sizes plus whatever was read from earlier cameras. A camera without a stream
        // configuration map also ends up here, because the helper calls into the null map.
        try {
            String[] cameraIds = manager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics chars = manager.getCameraCharacteristics(id);
                StreamConfigurationMap streamConfigurationMap = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (HELPER_IMPL != null) {
                    mSupportedSizeSet.addAll(HELPER_IMPL.getOutputSizes(streamConfigurationMap, ImageFormat.JPEG));
                    mSupportedSizeSet.addAll(HELPER_IMPL.getOutputSizes(streamConfigurationMap, ImageFormat.YUV_420_888));
                }
            }
        } catch (CameraAccessException ex) {
            SDKUtil.Log.v(TAG, "Fail to access camera.", ex);
        } catch (Throwable e) {
            SDKUtil.Log.v(TAG, "Unknown error.", e);
        }

        // Insertion order is kept, so getAvailableProcessorTypeList returns types in the order of
        // the table below.
        mMap = new LinkedHashMap<>();
        // Each row holds three strings: the capability string, which serves both as the system
        // feature name and the registry key; the implementation class name; and the name of the
        // static ProcessorType field on SCameraProcessorManager.
        String[][] processorInfo = new String[][] {
                {"com.samsung.android.sdk.camera.processor.panorama", "com.samsung.android.sdk.camera.impl.processor.PanoramaProcessorImpl", "PROCESSOR_TYPE_PANORAMA"},
                {"com.samsung.android.sdk.camera.processor.lls", "com.samsung.android.sdk.camera.impl.processor.LowLightProcessorImpl", "PROCESSOR_TYPE_LOW_LIGHT"},
                {"com.samsung.android.sdk.camera.processor.effect", "com.samsung.android.sdk.camera.impl.processor.EffectProcessorImpl", "PROCESSOR_TYPE_EFFECT"},
                {"com.samsung.android.sdk.camera.processor.hdr", "com.samsung.android.sdk.camera.impl.processor.HdrProcessorImpl", "PROCESSOR_TYPE_HDR"},
                {"com.samsung.android.sdk.camera.processor.dof", "com.samsung.android.sdk.camera.impl.processor.DepthOfFieldProcessorImpl", "PROCESSOR_TYPE_DEPTH_OF_FIELD"},
                {"com.samsung.android.sdk.camera.processor.haze", "com.samsung.android.sdk.camera.impl.processor.HazeRemoveProcessorImpl", "PROCESSOR_TYPE_HAZE_REMOVE"},
                {"com.samsung.android.sdk.camera.processor.gif", "com.samsung.android.sdk.camera.impl.processor.GifProcessorImpl", "PROCESSOR_TYPE_GIF"},
        };

        for (String[] processor : processorInfo) {
            /* Haze and GIF are offered even without a matching system feature */
            if (mContext.getPackageManager().hasSystemFeature(processor[0])
                    || "com.samsung.android.sdk.camera.processor.haze".equals(processor[0])
                    || "com.samsung.android.sdk.camera.processor.gif".equals(processor[0])) {
                /* The effect processor skips the native core check */
                if ("com.samsung.android.sdk.camera.processor.effect".equals(processor[0])
                        || NativeProcessor.checkCoreBaseLoaded()) {
                    // Loads and initializes the class with this class's loader. A missing class or
                    // field only logs, and the capability stays unregistered, so later lookups for
                    // it find nothing.
                    try {
                        @SuppressWarnings("unchecked")
                        Class<? extends SCameraProcessor> clazz = (Class<? extends SCameraProcessor>) Class.forName(processor[1], true, CameraProcessorManagerImpl.class.getClassLoader());
                        // A static field read with a null receiver; the string must match a field
                        // declared on SCameraProcessorManager exactly.
                        ProcessorType<?> type = (ProcessorType<?>) SCameraProcessorManager.class.getDeclaredField(processor[2]).get(null);
                        mMap.put(processor[0], new ProcessorInfo(type, clazz));
                    } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException | SecurityException e) {
                        SDKUtil.Log.e(TAG, "Unable to find implementation Class for (" + processor[0] + ")", e);
                    }
                }
            }
        }
    }

    /**
     * Only one processor stays live. The previous instance is closed first, with close errors
     * ignored. An unknown capability or a failed construction yields null, and the old instance is
     * gone either way.
     */
    @Override
    protected SCameraProcessor createProcessor(String capability) {
        if (null != mProcessorInstance) {
            SDKUtil.Log.v(TAG, "Processor " + mProcessorInstance + " is alread created. Close it.");
            try {
                mProcessorInstance.close();
            } catch (Exception e) {
            }
            mProcessorInstance = null;
        }

        if (mMap.containsKey(capability)) {
            // Each call passes a fresh array of the sorted sizes, largest first, so a processor
            // cannot alter the shared set through it.
            mProcessorInstance = mMap.get(capability).createProcessor(mContext, mSupportedSizeSet.toArray(new Size[0]));
        }

        return mProcessorInstance;
    }

    /**
     * Builds a new read-only list on every call, in the registry's insertion order.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProcessorType<?>> getAvailableProcessorTypeList() {
        List<ProcessorType<?>> typeList = new ArrayList<>();
        for (String key : mMap.keySet()) {
            typeList.add((ProcessorType<? extends SCameraProcessor>) mMap.get(key).getKey());
        }
        return Collections.unmodifiableList(typeList);
    }

    @Override
    public boolean isProcessorAvailable(ProcessorType<?> type) {
        // A null type is looked up under a substitute name rather than dereferenced. Otherwise the
        // type's name is matched against the registered capability keys.
        return getAvailableProcessorNameList().contains(null == type ? "" : type.getName());
    }

    private List<String> getAvailableProcessorNameList() {
        return Collections.unmodifiableList(new ArrayList<>(mMap.keySet()));
    }

    /**
     * Pairs the public ProcessorType with the implementation class that is instantiated
     * reflectively on each createProcessor call.
     */
    private static class ProcessorInfo {
        private ProcessorType<?> mKey;
        private Class<? extends SCameraProcessor> mProcessorClass;

        protected ProcessorInfo(ProcessorType<? extends SCameraProcessor> type, Class<? extends SCameraProcessor> clazz) {
            mKey = type;
            mProcessorClass = clazz;
        }

        @SuppressWarnings("unchecked")
        public ProcessorType<? extends SCameraProcessor> getKey() {
            return (ProcessorType<? extends SCameraProcessor>) mKey;
        }

        /**
         * Requires a public constructor taking (Context, Size[]). Any reflection or constructor
         * failure is logged and yields null instead of propagating to the caller.
         */
        SCameraProcessor createProcessor(Context context, Size[] supportedSizes) {
            SCameraProcessor p = null;
            try {
                Constructor<?> ctor = mProcessorClass.getConstructor(Context.class, Size[].class);
                p = (SCameraProcessor) ctor.newInstance(context, supportedSizes);
            } catch (Exception e) {
                SDKUtil.Log.e(TAG, "Unable to create instance for " + getKey().getName(), e);
            }
            return p;
        }
    }

    /**
     * Lets the static initializer pick a per-level implementation; only the helper chosen there is
     * ever instantiated.
     */
    private interface GetOutputSizeHelperBase {
        public List<Size> getOutputSizes(StreamConfigurationMap streamConfigurationMap, int format);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) static private class GetOutputSizeHelperImpl21 implements GetOutputSizeHelperBase {
        @Override
        public List<Size> getOutputSizes(StreamConfigurationMap streamConfigurationMap, int format) {
            return GetOutputSizeImpl21.getOutputSizes(streamConfigurationMap, format);
        }
    }

    @TargetApi(Build.VERSION_CODES.M) static private class GetOutputSizeHelperImpl23 implements GetOutputSizeHelperBase {
        @Override
        public List<Size> getOutputSizes(StreamConfigurationMap streamConfigurationMap, int format) {
            return GetOutputSizeImpl23.getOutputSizes(streamConfigurationMap, format);
        }
    }
};
