/*
 * Works out once, at construction, which camera processors the device offers and which stream
 * sizes they get, then hands out one processor instance at a time. The size set merges a fixed
 * list with the JPEG and YUV_420_888 output sizes of every camera, kept in the reverse of
 * SizeComparator's order. Each row of the processor table is admitted by system feature and native
 * availability checks. Its class is then loaded by name and its Type read by reflection from a
 * static field of ProcessorManager. obtainProcessor closes any earlier instance before creating
 * the next.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.SizeComparator;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import core.CameraProcessor;
import app.core.ProcessorManager;

public class ProcessorRegistry extends ProcessorManager {

    private static final String TAG = "SEC_SDK/" + ProcessorRegistry.class.getSimpleName();

    /**
     * The single live processor, replaced by each obtainProcessor call.
     */
    private CameraProcessor processor = null;
    private final SortedSet<Size> supportedSizes;
    private final Map<String, ProcessorEntry> processorEntries;

    /**
     * Picks how output sizes are listed, by platform level, so the API-specific helper is called
     * only where it is supported.
     */
    private interface SizeLister {
        List<Size> listSizes(final StreamConfigurationMap map, final int format);
    }

    private static class SizeListerV21 implements SizeLister {
        @Override
        public List<Size> listSizes(final StreamConfigurationMap map, final int format) {
            return OutputSizeUtils.listOutputSizes(map, format);
        }
    }

    private static class SizeListerV23 implements SizeLister {
        @Override
        public List<Size> listSizes(final StreamConfigurationMap map, final int format) {
            return AllSizeUtils.listAllSizes(map, format);
        }
    }

    private static SizeLister sizeLister;
    static {
        if (Build.VERSION.SDK_INT >= 23) {
            sizeLister = new SizeListerV23();
        } else if (Build.VERSION.SDK_INT >= 21) {
            sizeLister = new SizeListerV21();
        } else {
            sizeLister = null;
        }
    }

    public ProcessorRegistry(Context context) {
        super(context);

        CameraManager cameraService = (CameraManager)appContext.getSystemService(Context.CAMERA_SERVICE);

        // A TreeSet with the reversed comparator drops entries the comparator ranks equal. The
        // repeated sizes below, such as 1920x1080 listed three times, are kept once.
        supportedSizes = new TreeSet<>(Collections.reverseOrder(new SizeComparator()));
        supportedSizes.addAll(Arrays.asList(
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
            new Size(5312, 2988),
            new Size(3984, 2988),
            new Size(3264, 2448),
            new Size(3264, 1836),
            new Size(2976, 2976),
            new Size(2048, 1152),
            new Size(1920, 1080),
            new Size(1280, 720),
            new Size(960, 720),
            new Size(640, 480),
            new Size(1920, 1080),
            new Size(1280, 720),
            new Size(640, 480),
            new Size(320, 240)
        ));

        // Any failure, including a null map from a camera, ends the loop for all remaining cameras
        // and is only logged. Sizes gathered before it are kept.
        try {
            String[] cameraIdList = cameraService.getCameraIdList();
            for (String cameraId : cameraIdList) {
                CameraCharacteristics characteristics = cameraService.getCameraCharacteristics(cameraId);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                if (sizeLister != null) {
                    supportedSizes.addAll(sizeLister.listSizes(map, ImageFormat.JPEG));
                    supportedSizes.addAll(sizeLister.listSizes(map, ImageFormat.YUV_420_888));
                }
            }
        } catch (CameraAccessException ae) {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "Fail to access camera.", ae);
        } catch (Throwable t) {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "Unknown error.", t);
        }

        // Insertion order follows the table below, so getAvailableProcessorTypeList reports types
        // in that order.
        processorEntries = new LinkedHashMap<String, ProcessorEntry>();
        // Each row holds the id and system feature name, the implementation class name, and the
        // name of the ProcessorManager static field that holds its Type.
        for (String[] info : new String[][] {
            {
                "com.samsung.android.sdk.camera.processor.panorama",
                "com.samsung.android.sdk.camera.impl.processor.PanoramaProcessorImpl",
                "PROCESSOR_TYPE_PANORAMA"
            }, {
                "com.samsung.android.sdk.camera.processor.lls",
                "com.samsung.android.sdk.camera.impl.processor.LowLightProcessorImpl",
                "PROCESSOR_TYPE_LOW_LIGHT"
            }, {
                "com.samsung.android.sdk.camera.processor.effect",
                "com.samsung.android.sdk.camera.impl.processor.EffectProcessorImpl",
                "PROCESSOR_TYPE_EFFECT"
            }, {
                "com.samsung.android.sdk.camera.processor.hdr",
                "com.samsung.android.sdk.camera.impl.processor.HdrProcessorImpl",
                "PROCESSOR_TYPE_HDR"
            }, {
                "com.samsung.android.sdk.camera.processor.dof",
                "com.samsung.android.sdk.camera.impl.processor.DepthOfFieldProcessorImpl",
                "PROCESSOR_TYPE_DEPTH_OF_FIELD"
            }, {
                "com.samsung.android.sdk.camera.processor.haze",
                "com.samsung.android.sdk.camera.impl.processor.HazeRemoveProcessorImpl",
                "PROCESSOR_TYPE_HAZE_REMOVE"
            }, {
                "com.samsung.android.sdk.camera.processor.gif",
                "com.samsung.android.sdk.camera.impl.processor.GifProcessorImpl",
                "PROCESSOR_TYPE_GIF"
            }
        }) {
            // Haze and GIF need no system feature; all but the effect processor need the native processor
            if ((appContext.getPackageManager().hasSystemFeature(info[0]) 
                            || ("com.samsung.android.sdk.camera.processor.haze".equals(info[0]))
                            || ("com.samsung.android.sdk.camera.processor.gif".equals(info[0])))
                            && (("com.samsung.android.sdk.camera.processor.effect".equals(info[0])) 
                            || (NativeProcessor.isAvailable()))) {
                // A row whose class or field cannot be resolved is logged and skipped, so that
                // processor is simply not offered.
                try {
                    Class<? extends CameraProcessor> clazz = (Class<? extends CameraProcessor>)Class.forName(info[1], true, ProcessorRegistry.class.getClassLoader());
                    Field field = ProcessorManager.class.getDeclaredField(info[2]);
                    // The field is static, so it is read with a null instance.
                    Type type = (Type)field.get(null);
                    processorEntries.put(info[0], new ProcessorEntry(type, clazz));
                } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException | SecurityException err) {
                    CameraReflectionBridge.SdkLogger.error(TAG, "Unable to find implementation Class for (" + info[0] + ")", err);
                }
            }
        }
    }

    /**
     * Only one processor lives at a time: the previous one is closed, its errors ignored, even
     * when the new id is unknown. The result is null for an unregistered id or when construction
     * fails.
     */
    @Override
    protected CameraProcessor obtainProcessor(String id) {
        if (processor != null) {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "Processor " + processor + " is alread created. Close it.");
            try {
                processor.close();
            } catch (Exception e) {
                // IGNORE
            }
            processor = null;
        }

        if (processorEntries.containsKey(id)) {
            // Every processor gets the same sorted size array, largest first in SizeComparator's
            // terms.
            processor = processorEntries.get(id).createProcessor(appContext, supportedSizes.toArray(new Size[]{}));
        }
        return processor;
    }

    @Override
    public List<Type<?>> getAvailableProcessorTypeList() {
        List<Type<?>> types = new ArrayList<>();
        for (String id : processorEntries.keySet()) {
            types.add(processorEntries.get(id).getType());
        }
        return Collections.unmodifiableList(types);
    }

    @Override
    public boolean isProcessorAvailable(Type<?> type) {
        // A null type is looked up as an empty id rather than dereferenced.
        return getProcessorIds().contains(type == null ? "" : type.getId());
    }

    private List<String> getProcessorIds() {
        return Collections.unmodifiableList(new ArrayList<String>(processorEntries.keySet()));
    }

    private static class ProcessorEntry {
        private Type<?> type = null;
        private Class<? extends CameraProcessor> processorClass = null;

        protected ProcessorEntry(Type<? extends CameraProcessor> type, Class<? extends CameraProcessor> processorClass) {
            this.type = type;
            this.processorClass = processorClass;
        }

        public Type<?> getType() {
            return type;
        }

        /**
         * Needs a public constructor taking (Context, Size[]), the one PanoramaProcessorImpl
         * declares. Any failure is logged and null is returned.
         */
        CameraProcessor createProcessor(Context context, Size[] sizes) {
            CameraProcessor processor = null;
            try {
                processor = processorClass.getConstructor(Context.class, Size[].class).newInstance(context, sizes);
            } catch (Exception ie) {
                CameraReflectionBridge.SdkLogger.error(TAG, "Unable to create instance for " + getType().getId(), ie);
            }
            return processor;
        }
    }
}
