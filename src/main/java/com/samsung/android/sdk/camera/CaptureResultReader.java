/*
 * Exposes the fields of a framework CaptureResult through typed ResultKey constants and pairs the
 * result with the SCaptureRequest it came from. Each public static ResultKey wraps a
 * CaptureResult.Key, taken either from a framework constant or built by MetadataKeyHelper from a
 * name; a name-built key may end up with no framework key. getResult reads a value and throws for
 * such a key, while getNullableValue, which backs getValue, returns null instead. getKeys relies
 * on CameraKeyReader's reflective scan of this class's declared fields, so the @PublicKey and
 * @SamsungVendorKey annotations below decide which constants can be listed.
 */
package com.samsung.android.sdk.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.LensShadingMap;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.TonemapCurve;
import android.location.Location;
import android.util.Pair;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.impl.internal.TypeReference2;
import com.samsung.android.sdk.camera.internal.MetadataKeyHelper;
import com.samsung.android.sdk.camera.internal.PublicKey;
import com.samsung.android.sdk.camera.internal.SamsungVendorKey;
import com.samsung.android.sdk.camera.internal.SyntheticKey;

import java.util.List;

/**
 * {@link CaptureResultReader} provides the output metadata results from image capturing activity
 *
 * <p> CaptureResultReader is a wrapper class of {@link CaptureResult}; its fields are read
 * through {@link ResultKey}s.
 */
public class CaptureResultReader extends CameraKeyReader {
    /**
     * The request that produced this result; it is not null-checked, so getRequest returns
     * whatever the constructor received.
     */
    private final SCaptureRequest request;

    /**
     * Bridges the raw CameraKeyReader contract to getNullableValue. collectKeys only passes values
     * read from ResultKey fields, so the cast holds there.
     */
    @Override
    protected Object getValue(Object key) {
        return getNullableValue((ResultKey) key);
    }


    /**
     * Key of a capture result field.
     */
    public static final class ResultKey<T> {
        /**
         * May be null for keys built by name. getResult then throws, while getNullableValue and
         * shouldIncludeKey treat the key as absent.
         */
        final CaptureResult.Key<T> key;
        /**
         * Used by toString and hashCode, and by equals when key is null.
         */
        private final String name;

        /**
         * The first argument becomes the name and the second is handed to MetadataKeyHelper to
         * resolve the key. For example, lensPoseRotation is named android.lens.poseRotation and
         * resolved from LENS_POSE_ROTATION.
         */
        private ResultKey(String vendorTagSection, String vendorTagName) {
            name = vendorTagSection;
            key = (CaptureResult.Key<T>) MetadataKeyHelper.createCaptureResultKeyUsingVendorTagValue(vendorTagName);
        }

        /**
         * Takes the name from the framework key, so the argument must be non-null or getName
         * throws NullPointerException.
         */
        private ResultKey(CaptureResult.Key<T> key) {
            this.name = key.getName();
            this.key = key;
        }

        // maybe null (i.e. vendor tags)
        private ResultKey(String name, Class<T> type) {
            this.name = name;
            // The class is wrapped in a TypeReference2 and resolution is left to
            // MetadataKeyHelper; the vendor keys below pass Integer.TYPE here.
            this.key = (CaptureResult.Key<T>) MetadataKeyHelper.createCaptureResultKey(name, TypeReference2.forClass(type));
        }

        // maybe null (i.e. vendor tags)
        private ResultKey(String name, TypeReference2<T> typeRef) {
            this.name = name;
            // Same resolution path as above, but the caller supplies the type reference directly.
            this.key = (CaptureResult.Key<T>) MetadataKeyHelper.createCaptureResultKey(name, typeRef);
        }


        public String getName() {
            return name;
        }

        /**
         * Hashes the name only, which works whether or not key resolved.
         */
        @Override public final int hashCode() {
            return name.hashCode();
        }

        /**
         * With a resolved key, the other ResultKey must wrap an equal CaptureResult.Key, so it
         * never equals one whose key is null. With no key, only the names are compared.
         */
        @SuppressWarnings("unchecked")
        @Override public final boolean equals(Object o) {
            if (key == null) {
                return o instanceof ResultKey && ((ResultKey)o).name == name;
            }
            else {
                return o instanceof ResultKey
                        && ((ResultKey) o).key != null
                        && ((ResultKey<?>) o).key.equals(key);
            }
        }

        /**
         * Example: liveHdrLevel prints as
         * SCaptureResult.Key(samsung.android.control.liveHdrLevel).
         */
        @Override public String toString() {
            return String.format("SCaptureResult.Key(%s)", name);
        }
    }

    /**
     * The same object the superclass holds as metadata, kept with its CaptureResult type so that
     * get can be called with a CaptureResult.Key.
     */
    final CaptureResult captureResult;

    /**
     * Package-private, so readers are created only within this package. super runs the
     * Preconditions check on captureResult before either field here is assigned.
     */
    CaptureResultReader(CaptureResult captureResult, SCaptureRequest request) {
        super(captureResult);
        this.captureResult = captureResult;
        this.request = request;
    }


    /**
     * Get a capture result field value.
     *
     * <p> The field definitions can be queried by explicitly specifying the {@link ResultKey}
     * </p>
     *
     * @throws IllegalArgumentException if the key has no underlying capture result key
     * @see #getKeys
     */
    public <T> T getResult(ResultKey<T> key) {
        Preconditions.checkNotNullWithMessage(key, "key must not be null");
        // A key with no framework key fails here instead of reaching captureResult.get. A resolved
        // key that this result does not carry yields null from get.
        if (key.key == null) {
            throw new IllegalArgumentException("Invalid key");
        } else {
            return captureResult.get(key.key);
        }
    }

    /**
     * Lenient twin of getResult used through getValue: an unresolved key gives null instead of an
     * exception, so collectKeys skips it quietly.
     */
    protected <T> T getNullableValue(ResultKey<T> key) {
        if (key.key == null) {
            return null;
        } else {
            return captureResult.get(key.key);
        }
    }

    /**
     * The raw Class cast is needed because ResultKey.class is a Class<ResultKey>, not a
     * Class<ResultKey<?>>; collectKeys uses this class to pick out the ResultKey constants.
     */
    @Override
    protected Class<ResultKey<?>> getKeyClass() {
        return (Class) CaptureResultReader.ResultKey.class;
    }

    /**
     * Overrides only to narrow the element type. The list holds the declared ResultKey constants
     * that have a non-null value in this result and that pass shouldIncludeKey.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ResultKey<?>> getKeys() {
        return super.getKeys();
    }

    public SCaptureRequest getRequest() {
        return request;
    }

    /**
     * Read straight from the wrapped CaptureResult, as is getSequenceId.
     */
    public long getFrameNumber() {
        return captureResult.getFrameNumber();
    }

    public int getSequenceId() {
        return captureResult.getSequenceId();
    }

    /**
     * A key built from a framework constant is listed by getKeys only if the result's key list
     * contains it and get returns a non-null value for it.
     */
    @PublicKey
    public static final ResultKey<Integer> colorCorrectionMode =
            new ResultKey<>(CaptureResult.COLOR_CORRECTION_MODE);

    @PublicKey
    public static final ResultKey<ColorSpaceTransform> colorCorrectionTransform =
            new ResultKey<>(CaptureResult.COLOR_CORRECTION_TRANSFORM);

    @PublicKey
    public static final ResultKey<RggbChannelVector> colorCorrectionGains =
            new ResultKey<>(CaptureResult.COLOR_CORRECTION_GAINS);

    @PublicKey
    public static final ResultKey<Integer> colorCorrectionAberrationMode =
            new ResultKey<>(CaptureResult.COLOR_CORRECTION_ABERRATION_MODE);

    @PublicKey
    public static final ResultKey<Integer> aeAntibandingMode =
            new ResultKey<>(CaptureResult.CONTROL_AE_ANTIBANDING_MODE);
    @PublicKey
    public static final ResultKey<Integer> aeExposureCompensation =
            new ResultKey<>(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
    @PublicKey
    public static final ResultKey<Boolean> aeLock =
            new ResultKey<>(CaptureResult.CONTROL_AE_LOCK);
    @PublicKey
    public static final ResultKey<Integer> aeMode =
            new ResultKey<>(CaptureResult.CONTROL_AE_MODE);
    @PublicKey
    public static final ResultKey<MeteringRectangle[]> aeRegions =
            new ResultKey<>(CaptureResult.CONTROL_AE_REGIONS);
    @PublicKey
    public static final ResultKey<Range<Integer>> aeTargetFpsRange =
            new ResultKey<>(CaptureResult.CONTROL_AE_TARGET_FPS_RANGE);
    @PublicKey
    public static final ResultKey<Integer> aePrecaptureTrigger =
            new ResultKey<>(CaptureResult.CONTROL_AE_PRECAPTURE_TRIGGER);
    @PublicKey
    public static final ResultKey<Integer> aeState =
            new ResultKey<>(CaptureResult.CONTROL_AE_STATE);
    @PublicKey
    public static final ResultKey<Integer> afMode =
            new ResultKey<>(CaptureResult.CONTROL_AF_MODE);
    @PublicKey
    public static final ResultKey<MeteringRectangle[]> afRegions =
            new ResultKey<>(CaptureResult.CONTROL_AF_REGIONS);
    @PublicKey
    public static final ResultKey<Integer> afTrigger =
            new ResultKey<>(CaptureResult.CONTROL_AF_TRIGGER);
    @PublicKey
    public static final ResultKey<Integer> afState =
            new ResultKey<>(CaptureResult.CONTROL_AF_STATE);
    @PublicKey
    public static final ResultKey<Boolean> awbLock =
            new ResultKey<>(CaptureResult.CONTROL_AWB_LOCK);
    @PublicKey
    public static final ResultKey<Integer> awbMode =
            new ResultKey<>(CaptureResult.CONTROL_AWB_MODE);
    @PublicKey
    public static final ResultKey<MeteringRectangle[]> awbRegions =
            new ResultKey<>(CaptureResult.CONTROL_AWB_REGIONS);
    @PublicKey
    public static final ResultKey<Integer> captureIntent =
            new ResultKey<>(CaptureResult.CONTROL_CAPTURE_INTENT);
    @PublicKey
    public static final ResultKey<Integer> awbState =
            new ResultKey<>(CaptureResult.CONTROL_AWB_STATE);
    @PublicKey
    public static final ResultKey<Integer> effectMode =
            new ResultKey<>(CaptureResult.CONTROL_EFFECT_MODE);
    @PublicKey
    public static final ResultKey<Integer> controlMode =
            new ResultKey<>(CaptureResult.CONTROL_MODE);
    @PublicKey
    public static final ResultKey<Integer> sceneMode =
            new ResultKey<>(CaptureResult.CONTROL_SCENE_MODE);
    @PublicKey
    public static final ResultKey<Integer> videoStabilizationMode =
            new ResultKey<>(CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE);
    @PublicKey
    public static final ResultKey<Integer> edgeMode =
            new ResultKey<>(CaptureResult.EDGE_MODE);
    @PublicKey
    public static final ResultKey<Integer> flashMode =
            new ResultKey<>(CaptureResult.FLASH_MODE);
    @PublicKey
    public static final ResultKey<Integer> flashState =
            new ResultKey<>(CaptureResult.FLASH_STATE);
    @PublicKey
    public static final ResultKey<Integer> hotPixelMode =
            new ResultKey<>(CaptureResult.HOT_PIXEL_MODE);
    @PublicKey
    @SyntheticKey
    public static final ResultKey<Location> gpsLocation =
            new ResultKey<>(CaptureResult.JPEG_GPS_LOCATION);
    @PublicKey
    public static final ResultKey<Integer> jpegOrientation =
            new ResultKey<>(CaptureResult.JPEG_ORIENTATION);
    @PublicKey
    public static final ResultKey<Byte> jpegQuality =
            new ResultKey<>(CaptureResult.JPEG_QUALITY);
    @PublicKey
    public static final ResultKey<Byte> jpegThumbnailQuality =
            new ResultKey<>(CaptureResult.JPEG_THUMBNAIL_QUALITY);
    @PublicKey
    public static final ResultKey<Size> jpegThumbnailSize =
            new ResultKey<>(CaptureResult.JPEG_THUMBNAIL_SIZE);
    @PublicKey
    public static final ResultKey<Float> lensAperture =
            new ResultKey<>(CaptureResult.LENS_APERTURE);
    @PublicKey
    public static final ResultKey<Float> lensFilterDensity =
            new ResultKey<>(CaptureResult.LENS_FILTER_DENSITY);
    @PublicKey
    public static final ResultKey<Float> lensFocalLength =
            new ResultKey<>(CaptureResult.LENS_FOCAL_LENGTH);
    @PublicKey
    public static final ResultKey<Float> lensFocusDistance =
            new ResultKey<>(CaptureResult.LENS_FOCUS_DISTANCE);
    @PublicKey
    public static final ResultKey<Pair<Float, Float>> lensFocusRange =
            new ResultKey<>(CaptureResult.LENS_FOCUS_RANGE);
    @PublicKey
    public static final ResultKey<Integer> opticalStabilizationMode =
            new ResultKey<>(CaptureResult.LENS_OPTICAL_STABILIZATION_MODE);
    @PublicKey
    public static final ResultKey<Integer> lensState =
            new ResultKey<>(CaptureResult.LENS_STATE);
    /**
     * Resolved by MetadataKeyHelper from a name rather than a framework constant. If no key
     * results, getResult throws IllegalArgumentException and getKeys leaves this key out.
     */
    @PublicKey
    public static final ResultKey<float[]> lensPoseRotation =
            new ResultKey<>("android.lens.poseRotation", "LENS_POSE_ROTATION");
    @PublicKey
    public static final ResultKey<float[]> lensPoseTranslation
            = new ResultKey<>("android.lens.poseTranslation", "LENS_POSE_TRANSLATION");

    @PublicKey
    public static final ResultKey<float[]> lensIntrinsicCalibration =
            new ResultKey<>("android.lens.intrinsicCalibration", "LENS_INTRINSIC_CALIBRATION");

    /**
     * Built from its name and float[].class; like the other name-based keys, it is listed only if
     * a framework key is resolved and the result holds a value.
     */
    @PublicKey
    public static final ResultKey<float[]> lensRadialDistortion =
            new ResultKey<>("android.lens.radialDistortion", float[].class);

    @PublicKey
    public static final ResultKey<Integer> noiseReductionMode =
            new ResultKey<>(CaptureResult.NOISE_REDUCTION_MODE);
    @PublicKey
    public static final ResultKey<Byte> requestPipelineDepth =
            new ResultKey<>(CaptureResult.REQUEST_PIPELINE_DEPTH);
    @PublicKey
    public static final ResultKey<Rect> scalerCropRegion =
            new ResultKey<>(CaptureResult.SCALER_CROP_REGION);
    @PublicKey
    public static final ResultKey<Long> sensorExposureTime =
            new ResultKey<>(CaptureResult.SENSOR_EXPOSURE_TIME);
    @PublicKey
    public static final ResultKey<Long> sensorFrameDuration =
            new ResultKey<>(CaptureResult.SENSOR_FRAME_DURATION);
    @PublicKey
    public static final ResultKey<Integer> sensorSensitivity =
            new ResultKey<>(CaptureResult.SENSOR_SENSITIVITY);
    @PublicKey
    public static final ResultKey<Long> sensorTimestamp =
            new ResultKey<>(CaptureResult.SENSOR_TIMESTAMP);
    @PublicKey
    public static final ResultKey<Rational[]> sensorNeutralColorPoint =
            new ResultKey<>(CaptureResult.SENSOR_NEUTRAL_COLOR_POINT);
    @PublicKey
    public static final ResultKey<Pair<Double, Double>[]> sensorNoiseProfile =
            new ResultKey<>(CaptureResult.SENSOR_NOISE_PROFILE);
    @PublicKey
    public static final ResultKey<Float> sensorGreenSplit =
            new ResultKey<>(CaptureResult.SENSOR_GREEN_SPLIT);
    @PublicKey
    public static final ResultKey<int[]> sensorTestPatternData =
            new ResultKey<>(CaptureResult.SENSOR_TEST_PATTERN_DATA);
    @PublicKey
    public static final ResultKey<Integer> sensorTestPatternMode =
            new ResultKey<>(CaptureResult.SENSOR_TEST_PATTERN_MODE);
    @PublicKey
    public static final ResultKey<Long> sensorRollingShutterSkew =
            new ResultKey<>(CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW);
    @PublicKey
    public static final ResultKey<Integer> shadingMode =
            new ResultKey<>(CaptureResult.SHADING_MODE);
    @PublicKey
    public static final ResultKey<Integer> faceDetectMode =
            new ResultKey<>(CaptureResult.STATISTICS_FACE_DETECT_MODE);
    @PublicKey
    @SyntheticKey
    public static final ResultKey<Face[]> faces =
            new ResultKey<>(CaptureResult.STATISTICS_FACES);
    @PublicKey
    public static final ResultKey<LensShadingMap> lensShadingCorrectionMap =
            new ResultKey<>(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
    @PublicKey
    public static final ResultKey<Integer> sceneFlicker =
            new ResultKey<>(CaptureResult.STATISTICS_SCENE_FLICKER);
    @PublicKey
    public static final ResultKey<Boolean> hotPixelMapMode =
            new ResultKey<>(CaptureResult.STATISTICS_HOT_PIXEL_MAP_MODE);
    @PublicKey
    public static final ResultKey<Point[]> hotPixelMap =
            new ResultKey<>(CaptureResult.STATISTICS_HOT_PIXEL_MAP);
    @PublicKey
    public static final ResultKey<Integer> lensShadingMapMode =
            new ResultKey<>(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE);

    /**
     * @see #tonemapGamma
     * @see #tonemapPresetCurve
     */
    @PublicKey
    @SyntheticKey
    public static final ResultKey<TonemapCurve> tonemapCurve =
            new ResultKey<>(CaptureResult.TONEMAP_CURVE);
    @PublicKey
    public static final ResultKey<Integer> tonemapMode =
            new ResultKey<>(CaptureResult.TONEMAP_MODE);
    /**
     * Name-based, so getKeys lists it only when MetadataKeyHelper resolves a key and the result
     * carries a non-null value; the same holds for tonemapPresetCurve.
     */
    @PublicKey
    public static final ResultKey<Float> tonemapGamma =
            new ResultKey<>("android.tonemap.gamma", "TONEMAP_GAMMA");
    @PublicKey
    public static final ResultKey<Integer> tonemapPresetCurve =
            new ResultKey<>("android.tonemap.presetCurve", "TONEMAP_PRESET_CURVE");
    @PublicKey
    public static final ResultKey<Boolean> blackLevelLock =
            new ResultKey<>(CaptureResult.BLACK_LEVEL_LOCK);

    /**
     * Also name-based, resolved from REPROCESS_EFFECTIVE_EXPOSURE_FACTOR; it has the same listing
     * rules as the other name-based keys.
     */
    @PublicKey
    public static final ResultKey<Float> reprocessEffectiveExposureFactor
            = new ResultKey<>("android.reprocess.effectiveExposureFactor", "REPROCESS_EFFECTIVE_EXPOSURE_FACTOR");

    /* Samsung vendor keys */
    @PublicKey
    @SamsungVendorKey
    public static final ResultKey<Integer> liveHdrLevel
            = new ResultKey<>("samsung.android.control.liveHdrLevel", Integer.TYPE);
    /**
     * Vendor keys such as this one and liveHdrLevel above bypass the result's key list:
     * shouldIncludeKey asks MetadataKeyHelper.isKeyExist, while collectKeys still requires a
     * non-null value from the result.
     */
    @PublicKey
    @SamsungVendorKey
    public static final ResultKey<Integer> meteringMode
            = new ResultKey<>("samsung.android.control.meteringMode", Integer.TYPE);
    @PublicKey
    @SamsungVendorKey
    public static final ResultKey<Integer> pafMode
            = new ResultKey<>("samsung.android.control.pafMode", Integer.TYPE);
    @PublicKey
    @SamsungVendorKey
    public static final ResultKey<Integer> opticalStabilizationOperationMode
            = new ResultKey<>("samsung.android.lens.opticalStabilizationOperationMode", Integer.TYPE);
}
