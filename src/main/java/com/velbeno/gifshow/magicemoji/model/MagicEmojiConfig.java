/*
 * Models the JSON description of a camera effect as plain public fields that Gson fills by
 * matching each @SerializedName key, with static nested classes for the sub-objects. Field
 * initializers supply the values used when a key is absent. Several sections are kept as raw
 * JsonObject, JsonElement or JsonArray trees, so their shape is not fixed by this class. The
 * object can also hold the whole source document as a JsonObject: setOriginalData must run before
 * getConfig, which re-parses one top-level key into any class on request. Integer constants name
 * sentinel and default values, and several of them match field initializers.
 */
package com.velbeno.gifshow.magicemoji.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson builds instances through the implicit no-argument constructor, so every initializer below
 * runs first and a key missing from the JSON leaves that default in place. Renaming a Java field
 * does not affect parsing, because the annotation string alone decides which key is read. Changing
 * the string changes which JSON key is read. Two fields in one class with the same key make Gson
 * reject the class.
 */
public class MagicEmojiConfig implements Serializable{

	/**
	 * Fixed so that Java serialization stays compatible when fields are added or removed. Changing
	 * it makes previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3467331090557395647L;

	/**
	 * Defaults apply per field. For example, a JSON "beautify" object that names only "soften"
	 * still gets bright 50, pink 100, enabled true and mode "normal".
	 */
	public static class Beautify implements Serializable {
        /**
         * This is the same number the outer class uses. Each class's UID is checked on its own, so
         * sharing the value ties nothing together.
         */
        private static final long serialVersionUID = -3467331090557395647L;
        @SerializedName("soften")
        public int mSoften = 50;

        @SerializedName("bright")
        public int mBright = 50;

        @SerializedName("pink")
        public int mPink = 100;

        @SerializedName("enabled")
        public boolean mEnabled = true;

        @SerializedName("mode")
        public String mMode = "normal";
    }

	/**
	 * Pre-created, so a config without a "beautify" key still has an instance carrying the
	 * defaults above.
	 */
	@SerializedName("beautify")
	public Beautify mBeautify = new Beautify();

    /**
     * One entry of the "reslist" array. Several Java names differ from their keys: "fileName"
     * fills mDirectoryName, "duration" fills mInterval, "displayRatio" fills mRatioToFace and
     * "frameCount" fills mCount. Search by key, not by field name, when tracing JSON into this
     * class.
     */
    public static class MagicEmojiItem implements Serializable {
		private static final long serialVersionUID = -3467331090557395647L;
		@SerializedName("fileName")
		public String mDirectoryName;

		@SerializedName("duration")
		public int mInterval = 50;

		@SerializedName("width")
		public int mWidth;

		@SerializedName("height")
		public int mHeight;

		@SerializedName("fixedPosition")
		public int mFixedPosition;

		@SerializedName("alignX")
		public int mAlignCenterX;

		@SerializedName("alignY")
		public int mAlignCenterY;

		@SerializedName("displayRatio")
		public float mRatioToFace;

		@SerializedName("frameCount")
		public int mCount;

        @SerializedName("sprite")
        public int[] mSprite;

		/**
		 * Here "loop" is an object with start, end and count, while the top-level "loop" key is an
		 * int. Gson resolves each key against the class it sits in, so the two never clash.
		 */
		@SerializedName("loop")
		public LoopConfig mLoopConfig;

		@SerializedName("decibelAnchor")
		public float[] mDecibelAnchor;

		/**
		 * This field is a List<Integer>, while mRotateCenterIndexEx below is an int[]. Both accept
		 * a JSON array of numbers, but only the list holds boxed values.
		 */
		@SerializedName("triggerRange")
		public List<Integer> mTriggerRange;

		@SerializedName("blend")
		public String mBlendMode = "normal";

		@SerializedName("rotateCenterIndex")
        public List<Integer> mRotateCenterIndex;

		@SerializedName("rotateCenterIndexEx")
		public int[] mRotateCenterIndexEx;

		@SerializedName("trigger")
		@ExpressionDetect.ExpressionType
		public int mTriggerType;

		@SerializedName("requireFace")
		public boolean mRequireFace = true;

		@SerializedName("fullScreen")
        public int mFullScreen;

		/**
		 * Kept as a raw JsonElement, so "order" may be a number, array or object. Interpreting it
		 * is left to whoever reads this field.
		 */
		@SerializedName("order")
		public JsonElement mOrderConfig;

		@SerializedName("loopCount")
		public int mLoopCount = 0;

		/**
		 * When the decibel keys are absent, the threshold is 55 and the multiplier is 0.0.
		 */
		@SerializedName("decibelThreshold")
		public float mDecibelThreshold = 55;

		@SerializedName("decibelMultiplier")
		public float mDecibelMultiplier = 0.0f;
	}

	/**
	 * Declares no serialVersionUID, so the JVM derives one from the class shape. Any field change
	 * alters that value.
	 */
	public static class ScriptManagerConfig implements Serializable {
		@SerializedName("name")
		public String mScriptName;

		@SerializedName("triggers")
		public int[] mTriggerTypes;
	}

    public static class MakeupSequenceItem implements Serializable {
		private static final long serialVersionUID = -3863097799413365427L;

		@SerializedName("frameCount")
        public int mFrameCount;

        @SerializedName("folderName")
        public String mFolderName;

        @SerializedName("totalDuration")
        public int mTotalDuration;
    }

    /**
     * mTypes is a list because "type" is a JSON array of strings. In mScaleRatio, the key set
     * comes entirely from the JSON, with a float value for each name.
     */
    public static class MakeupConfig implements Serializable {
		private static final long serialVersionUID = 174949089412852948L;
		@SerializedName("type")
        public List<String> mTypes;

        @SerializedName("name")
        public String mFileName;

        @SerializedName("mask")
        public String mMaskFileName;

        @SerializedName("sequence")
        public MakeupSequenceItem mSequenceItem;

	    @SerializedName("scaleRatio")
	    public Map<String, Float> mScaleRatio;

        @SerializedName("blend")
		public String mBlendMode = "normal";

		@SerializedName("fixMirror") // default false
		public boolean mFixMirror = false;
    }

    /**
     * The per-feature scales are float arrays. The offsets and the outer ratio are boxed Float, so
     * an absent key stays null and can be told apart from an explicit 0.0.
     */
    public static class MorphConfig implements Serializable {
		private static final long serialVersionUID = -646340416653236883L;
		// 整体缩放，等于1时，不做调整，小于1缩小，大于1放大
		@SerializedName("faceScale")
		public float[] mFaceScale;

		// 眼睛缩放，等于1时，不做调整，小于1缩小，大于1放大
		@SerializedName("eyeScale")
		public float[] mEyeScale;

		@SerializedName("browScale")
		public float[] mBrowScale;

		@SerializedName("noseScale")
		public float[] mNoseScale;

		@SerializedName("mouthScale")
		public float[] mMouthScale;

		@SerializedName("eyeOffset")
		public Float mEyeOffset;

		@SerializedName("browOffset")
		public Float mBrowOffset;

		@SerializedName("noseOffset")
		public Float mNoseOffset;

		@SerializedName("mouthOffset")
		public Float mMouthOffset;

		@SerializedName("lipOffset")
		public Float mLipOffset;

		@SerializedName("outterRatio")
		public Float mOutterRatio;

		/**
		 * A primitive with an initializer, so an absent key gives 2, unlike the nullable Float
		 * fields above.
		 */
		@SerializedName("interpolationPartition")
        public int mInterpolationPartition = 2;
    }

    /**
     * mId starts at -2, which equals HAVE_NOT_LOOKUP_ID; DEFAULT_LOOKUP_ID is -1. A "lookup"
     * object without "id" therefore compares equal to HAVE_NOT_LOOKUP_ID, not to
     * DEFAULT_LOOKUP_ID.
     */
    public static class LookupConfig implements Serializable {
		private static final long serialVersionUID = 6409423397748976965L;
		public static final int TYPE_NXN = 0;
		public static final int TYPE_1XN = 1;

		@SerializedName("id")
		public int mId = -2;

		// lookup资源文件名
		@SerializedName("name")
		public String mFileName = "lookup";

		// lookup图片拓展的长度和宽度，1 * n * n * 3，如果是3 * 3 * 3，则dimension=9；如果是64*64*64，dimension=4096
		@SerializedName("dimension")
		public float mDimension = 0;

		// 混合强度，0.0~1.0
		@SerializedName("intensity")
		public float mIntensity = 1.0f;

		/**
		 * An absent "type" leaves 0, which equals TYPE_NXN.
		 */
		@SerializedName("type")
		public int mType;
	}

    public static class SkyConfig implements Serializable {
		private static final long serialVersionUID = 4746133909956692206L;

		@SerializedName("lookup")
        public String mLookupName;

		@SerializedName("box")
        public List<String> mBox;
    }

    /**
     * Parsed from the "audio_filter" key. It has its own trigger, audio, requireFace and loop
     * fields, separate from the top-level "audio" and "loop" keys that fill mAudioFileName and
     * mAudioLoopMode.
     */
    public static class AudioConfig implements Serializable {
		private static final long serialVersionUID = 1783087893202677092L;

		@SerializedName("trigger")
		@ExpressionDetect.ExpressionType
		public int mTriggerType;

		@SerializedName("audio")
		public String mAudioFileName;

        @SerializedName("requireFace")
        public boolean mRequireFace = true;

        /**
         * The default 2 equals LOOP_ONCE.
         */
        @SerializedName("loop")
		@LoopMode
        public int mAudioLoopMode = 2;

        @SerializedName("needSampleBuffer")
		public boolean needSampleBuffer;
    }

	public enum VideoLength {
		UNSPECIFIED,
		NORMAL,
		LONG,
		LONGLONG,
	}

	/**
	 * An annotation with no elements and the default class-file retention. It marks the audio loop
	 * fields but by itself enforces no range at compile time or at run time.
	 */
	public @interface LoopMode{}

    public static final int LOOP_ALWAYS = 1;
    public static final int LOOP_ONCE = 2;

    /**
     * DEFAULT_GIFT_DISPLAY_TIME and DEFAULT_MAX_FACE_COUNT match the initializers of
     * mGiftDisplayTime and mMaxFaceCount. mGiftDisplayTime is written with the literal 5100, so
     * changing this constant moves only mMaxFaceCount's default.
     */
    public static final int DEFAULT_GIFT_DISPLAY_TIME = 5100;
    public static final int DEFAULT_LOOKUP_ID = -1;
    public static final int DEFAULT_MAX_FACE_COUNT = 4;
    public static final int HAVE_NOT_LOOKUP_ID = -2;
    public static final int STOP_AT_LAST_FRAME = -1;
    /**
     * USE_FRONT_CAMERA is 1 and USE_BACK_CAMERA is 2. ToggleConfig.mCameraFacing starts at 3,
     * which equals neither.
     */
    public static final int USE_BACK_CAMERA = 2;
    public static final int USE_FRONT_CAMERA = 1;

    /**
     * Section fields without an initializer, from here on, stay null unless their key appears in
     * the JSON, so readers must null-check them before use.
     */
    @SerializedName("audio_filter")
	public AudioConfig mAudioConfig;

    @SerializedName("requireFaceProperty")
    public FacePropertyConfig mRequireFaceProperty;

    @SerializedName("face_shader")
	public FaceShaderConfig mFaceShaderConfig;

	/**
	 * JsonObject fields keep the raw object as parsed. A non-object value under such a key makes
	 * the parse fail, whereas the JsonElement fields accept any JSON value.
	 */
	@SerializedName("specialDeform")
	public JsonObject mFaceSpecialDeform;

	@SerializedName("audioRecognization")
	public AudioRecognitionConfig mAudioRecognitionConfig;

	@SerializedName("morph")
    public MorphConfig mMorphConfig;

	@SerializedName("mask_lookup")
	public MaskLookupConfig mMaskLookupConfig;

	@SerializedName("sprite_face")
	public JsonObject mSpriteFaceConfig;

	@SerializedName("sprite_face_multiple")
    public JsonObject mSpriteFaceMultipleConfig;

    @SerializedName("sprite_face_multiple_blend")
    public JsonObject mSpriteFaceMultipleBlendConfig;

    @SerializedName("makeup")
	public MakeupConfig mMakeupConfig;

    @SerializedName("swap")
	public SwapFaceConfig mSwapFaceConfig;

    @SerializedName("comprehensive")
	public JsonObject mComprehensiveConfig;

    @SerializedName("swap_same")
	public SwapSameFaceConfig mSwapSameFaceConfig;

	@SerializedName("swap_pic")
	public SwapPicConfig mSwapPicConfig;

    @SerializedName("paint")
	public PaintConfig mPaintConfig;

    @SerializedName("sky")
	public SkyConfig mSkyConfig;

    @SerializedName("morphex")
	public MorphExConfig mMorphExConfig;

	@SerializedName("kmoji")
	public KmojiConfig mKmojiConfig;

	@SerializedName("3d")
	public ThreeDConfig m3dConfig;

	@SerializedName("user_info")
    public UserInfoConfig mUserInfoConfig;

	@SerializedName("substitution_ext")
    public JsonObject mSubstitutionExtConfig;

	@SerializedName("substitution")
	public JsonObject mSubstitutionConfig;

	@SerializedName("flappy")
	public JsonObject mFlappy;

	@SerializedName("sprite_interchange")
	public JsonObject mSpriteInterChangeConfig;

	@SerializedName("delay")
	public DelayConfig mDelayConfig;

	@SerializedName("imitate")
    public ImitateConfig mImitateConfig;

	@SerializedName("voiceChange")
	public VoiceChangeConfig mVoiceChangeConfig;

	/**
	 * Each element of the "manager" array becomes one ToggleConfig with that class's defaults
	 * applied. An absent key leaves the list null, not empty.
	 */
	@SerializedName("manager")
	public List<ToggleConfig> mToggleConfigs;

	@SerializedName("camera")
	public CameraConfig mCameraConfig;

	/**
	 * Keyed by whatever strings the JSON uses under "splash", with one SplashConfig per key. Keys
	 * are not checked here.
	 */
	@SerializedName("splash")
	public Map<String, SplashConfig> mSplashConfig;

    @SerializedName("popup_window")
    public PopupWindowConfig mPopupWindowConfig;

	@SerializedName("bodyclip")
	public JsonElement mBodyClipConfig;

	@SerializedName("smoothing")
	public SmoothingConfig mSmoothingConfig;

	@SerializedName("topic")
	public Map<String, String> mTopic;

	@SerializedName("fakear")
	public JsonElement mFakeARConfig;

	/**
	 * Must be a JSON array. An object or a single value under "quad" or "distortion" makes the
	 * parse fail.
	 */
	@SerializedName("quad")
	public JsonArray mQuadConfig;

	@SerializedName("skyclip")
	public JsonElement mSkyClipConfig;

	@SerializedName("hairclip")
	public JsonElement mHairClipConfig;

	@SerializedName("localeTips")
	public Map<String, String> mLocaleTips;

	@SerializedName("handpose")
	public JsonElement mHandPoseConfig;

	@SerializedName("distortion")
	public JsonArray mDistortionConfig;

	@SerializedName("imageLocaleTips")
	public ImageLocaleTipsConfig mImageLocaleTipsConfig;

	@SerializedName("frontCameraLocaleTips")
    public Map<String, String> mFrontCameraLocaleTips;

	@SerializedName("backCameraLocaleTips")
    public Map<String, String> mBackCameraLocaleTips;

    @SerializedName("scriptCtr")
	public ScriptManagerConfig mScriptManagerConfig;

	@SerializedName("feedforward")
	public FeedForwardConfig mfeedForwardConfig;

	@SerializedName("filters")
	public List<String> mFilterFileNames;

	@SerializedName("random")
	public RandomTriggerConfig mTriggerActionConfig;

	@SerializedName("cover")
	public CoverConfig mCoverConfig;

	/**
	 * Each name maps to a list of boxed floats, so the list length is whatever the JSON array
	 * holds.
	 */
	@SerializedName("stretch")
	public Map<String, List<Float>> mStretch;

	/**
	 * Top-level audio settings, distinct from the "audio_filter" section held in mAudioConfig.
	 */
	@SerializedName("audio")
    public String mAudioFileName;

    @SerializedName("loop")
    @LoopMode
    public int mAudioLoopMode = 2;

    /**
     * Stored as the raw string. Nothing in this class converts it to VideoLength.
     */
    @SerializedName("videoLength")
	public String mVideoLength;

    /**
     * Starts as an empty ArrayList, so an effect without "reslist" yields zero items instead of
     * null. When the key is present, Gson replaces this list with a new one rather than adding to
     * it.
     */
    @SerializedName("reslist")
	public List<MagicEmojiItem> mItems = new ArrayList<>();

    /**
     * A default LookupConfig, so mLookupConfig.mId reads -2 even when "lookup" is missing.
     */
    @SerializedName("lookup")
	public LookupConfig mLookupConfig = new LookupConfig();

 	@SerializedName("maxFaceCount")
	public int mMaxFaceCount = DEFAULT_MAX_FACE_COUNT;

	@SerializedName("disableAutoFocus")
	public boolean mDisableAutoFocus = false;

	@SerializedName("requireFace")
	public boolean mRequireFaceTip = true;

    @SerializedName("needLocation")
    public boolean mNeedLocation = false;

    @SerializedName("activityId")
    public int mActivityId = 0;

    @SerializedName("erasure")
    public boolean mErasure = false;

	@SerializedName("hasRedPacketScore")
	public boolean mHasRedPacketScore = false;

    @SerializedName("detectMode")
	public String mDetectMode = "fast";

    @SerializedName("minFaceSize")
    public int mDetectMinFaceSize = -1;

	@SerializedName("preferCPUDeformVersion")
    public boolean mPreferCPUDeformVersion = false;

	@SerializedName("disableAnimation2dEulerRotation")
    public boolean mDisableAnimation2dEulerRotation = false;

    @SerializedName("cgeWrapperStrictMode")
	public int mCGEWrapperStrictMode = 1;

    @SerializedName("giftDisplayTime")
	public int mGiftDisplayTime = 5100;

	@Deprecated
	@SerializedName("androidFrameworkVersion")
    public int mAndroidFrameworkVersion = 0;

	// 指定视频编码时是否使用软编，这里设为true表示用软编，设为false表示用硬编
	@SerializedName("useSoftEncoding")
    public boolean mUseSoftEncoding = false;

	@SerializedName("supportDynamicResolution")
    public boolean mSupportDynamicResolution = true;

	@SerializedName("useLastFrameForCover")
	public boolean mUseLastFrameForCover = false;

	@SerializedName("needTouch")
	public  boolean mNeedTouch = false;

	@SerializedName("needSwipe")
    public boolean mNeedSwipe = false;

	@SerializedName("needPinch")
	public boolean mNeedPinch = false;

	@SerializedName("disableBackgroundMusic")
    public boolean mDisableBackgroundMusic = false;

    // 是否禁用美型
	@SerializedName("disableCustomBeautify")
	public boolean mDisableCustomBeautify;

	// 是否禁用美妆
    @SerializedName("disableCustomMakeup")
	public boolean mDisableCustomMakeUp;

	// 是否禁用滤镜
    @SerializedName("disableCustomColorFilter")
    public boolean mDisableCustomColorFilter;

	// 是否禁用人脸检测
    @SerializedName("disableFaceDetect")
    public boolean mDisableFaceDetect;

    @SerializedName("total_time")
	public int mTotalTime = 11000;

    /**
     * Default instances, so their nested defaults (for example maxMissNum 5 and maxHandCount 1)
     * hold when the section is absent.
     */
    @SerializedName("hand_gesture")
	public HandGestureDetectConfig mHandGestureDetectConfig = new HandGestureDetectConfig();

    @SerializedName("pose_estimation")
	public PoseEstimationConfig mPoseEstimationConfig = new PoseEstimationConfig();

	/**
	 * Each array gets one element per entry of the matching JSON array. mAvatars is a float[][],
	 * so "avatar" must be an array of numeric arrays.
	 */
	public static class UserInfoConfig implements Serializable {
        @SerializedName("id")
        public StrInfo[] mIds;

        @SerializedName("name")
        public StrInfo[] mNames;

        @SerializedName("time")
        public TimeInfo[] mTimes;

        @SerializedName("gender")
        public GenderInfo[] mGenders;

        @SerializedName("avatar")
        public float[][] mAvatars;

        @SerializedName("debug")
        public DebugInfo mDebug;

        @SerializedName("r_width")
        public int mRelaWidth;

        @SerializedName("r_height")
        public int mRelaHeight;

        public static class StrInfo implements Serializable {
            @SerializedName("pos")
            public float[] pos;

            @SerializedName("anchor")
            public float[] anchor;

            @SerializedName("size")
            public float size;

            @SerializedName("color")
            public String color;
        }

        /**
         * Gson also reads the inherited StrInfo fields, so a TimeInfo entry takes pos, anchor,
         * size and color as well as its own three keys.
         */
        public static class TimeInfo extends StrInfo implements Serializable {
            @SerializedName("format")
            public String format;

            @SerializedName("charMap")
            public String charMap;

            @SerializedName("charMapRes")
            public String charRes;
        }

        public static class GenderInfo implements Serializable {
            @SerializedName("vertex")
            public float[] vertex;

            @SerializedName("m_src")
            public String maleSrc;

            @SerializedName("f_src")
            public String femaleSrc;
        }

        public static class DebugInfo implements Serializable {
            @SerializedName("id")
            public String id;

            @SerializedName("name")
            public String name;

            @SerializedName("gender")
            public int gender;

            @SerializedName("avatar")
            public String avatar;
        }
    }

	/**
	 * Puts the time-text keys together with the "r_width" and "r_height" pair, which
	 * UserInfoConfig keeps at its own level rather than per entry.
	 */
	public static class TimeConfig implements Serializable {
		@SerializedName("anchor")
		public float[] anchor;

		@SerializedName("charMap")
		public String charMap;

		@SerializedName("charMapRes")
		public String charMapRes;

		@SerializedName("format")
		public String format;

		@SerializedName("r_height")
		public int height;

		@SerializedName("pos")
		public float[] pos;

		@SerializedName("sizeHScale")
		public float sizeHScale;

		@SerializedName("r_width")
		public int width;
	}

	/**
	 * These fields belong to the outer class even though they sit between nested classes. Their
	 * position in the source has no effect on parsing.
	 */
	@SerializedName("orientationLocked")
	public boolean mOrientationLocked = false;

	@SerializedName("resetWhenRecord")
	public boolean mResetWhenRecord = true;

	@SerializedName("disableEarDetect")
	public boolean mDisableEarDetect = true;

	@SerializedName("useLegacyFilters")
	public boolean mUseLegacyFilters = false;

	@SerializedName("hasAudio")
	public boolean mHasAudio = false;

	/**
	 * Pre-created, so filter intensity falls back to enabled false and 0.5 when the key is absent.
	 */
	@SerializedName("adjustFilterIntensity")
	public AdjustFilterIntensityConfig mAdjustFilterIntensity = new AdjustFilterIntensityConfig();

	@SerializedName("enableAudioBeatControl")
	public boolean mEnableAudioBeatControl = false;

    /**
     * mTextures and mComprehensives are keyed by names chosen in the JSON. mCacheOutput maps names
     * to CacheOutputConfig entries, and each entry receives that class's defaults on its own.
     */
    public static class FaceShaderConfig implements Serializable {
		private static final long serialVersionUID = 8590622423057178076L;

		@SerializedName("vs")
        public String mVertexShaderName;

	    @SerializedName("fs")
        public String mFragmentShaderName;

	    @SerializedName("audioName")
        public String audioName;

        @SerializedName("textures")
        public Map<String, String> mTextures;

	    @SerializedName("pointsIndex")
        public List<String> mPointsIndex;

	    @SerializedName("comprehensives")
        public Map<String, JsonObject> mComprehensives;

	    @SerializedName("pointCoordinateSystem")
        public String mPointCoordinateSystem;

        @SerializedName("caches")
        public Map<String, CacheOutputConfig> mCacheOutput;

        @SerializedName("maxPlayingCount")
        public int maxPlayingCount;

        /**
         * A double, unlike the float timings elsewhere, so "playingTime" keeps full JSON number
         * precision.
         */
        @SerializedName("playingTime")
        public double playingTime;

        @SerializedName("maxMovePoint")
        public int maxMovePoint;
    }

	public static class IrisConfig implements Serializable {
		private static final long serialVersionUID = -5362638869364819193L;

		@SerializedName("irisTex")
		public String mIrisTex;

		@SerializedName("irisBitmap")
		public String mIrisBitmapName;

		@SerializedName("irisMask")
		public String mIrisMaskName;

		@SerializedName("color")
		public float[] mColor;

		@SerializedName("blend")
		public String mBlendMode = "normal";

		@SerializedName("intensity")
		public float mIntensity = 1.0f;
	}

	/**
	 * mLevel is a boxed Integer, so it stays null when "level" is absent, while mType falls back
	 * to 0.
	 */
	public static class VoiceChangeConfig implements Serializable {
		private static final long serialVersionUID = 6722502252345726661L;
		@SerializedName("type")
		public int mType;

		@SerializedName("level")
		public Integer mLevel;
	}

	public static class MaskLookupConfig implements Serializable {
		private static final long serialVersionUID = 6127834693877674068L;

		@SerializedName("lookup")
		public String mLookupName;

		@SerializedName("mask")
		public String mMaskName;
	}

	public static class SwapFaceConfig implements Serializable {
		private static final long serialVersionUID = 1553276486102473525L;

		@SerializedName("picName")
        public String mPicName;

		@SerializedName("texName")
        public String mTexName;
	}

	/**
	 * Shares picName and texName with the other swap sections and adds a "src" list of file names
	 * plus the "local" flag, which is false when absent.
	 */
	public static class SwapPicConfig implements Serializable {
		private static final long serialVersionUID = 3202844241523872582L;

		@SerializedName("picName")
        public String mPicName;

		@SerializedName("texName")
        public String mTexName;

		@SerializedName("src")
        public List<String> mFileNames;

        @SerializedName("local")
        public boolean mUseLocalSource;
	}

	public static class SwapSameFaceConfig implements Serializable {
		private static final long serialVersionUID = -8230281669296868876L;

		@SerializedName("picName")
        public String mPicName;

		@SerializedName("texName")
        public String mTexName;
	}

	public static class PaintConfig implements Serializable {
		private static final long serialVersionUID = 9004854071970330758L;

		@SerializedName("name")
        public String mFileName;
	}

	public static class MorphExConfig implements Serializable {
		private static final long serialVersionUID = -6246310833219264072L;
		@SerializedName("fs")
        public String mFragmentShaderName;

		@SerializedName("pointsIndex")
        public List<String> mPointsIndex;

		@SerializedName("pointCoordinateSystem")
        public String mPointCoordinateSystem;
	}

    public static class KmojiConfig implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("animoji_script")
		public String animojiScript;

	    @SerializedName("style_script")
	    public String styleConfigScript;

	    @SerializedName("faceprop_script")
	    public String facePropScript;

    }

	/**
	 * String defaults are the literal "non" instead of null, so a missing key shows up as that
	 * text rather than as null.
	 */
	public static class ThreeDConfig implements Serializable {
		private static final long serialVersionUID = 3079220393239121190L;

		@SerializedName("faceName")
        public String mFace2dName = "non";

		@SerializedName("modelName")
        public String mFace3dName = "non";

		@SerializedName("substitutionImages")
        public String[] mFaceImages;

		@SerializedName("threeDConfigFile")
        public String mThreeDConfigFile = "non";

		@SerializedName("ecsScenePath")
        public String mEcsScenePath = "non";

		@SerializedName("use_animoji")
        public boolean mUseAnimoji = false;

		@SerializedName("animoji_script")
        public String mAnimojiScript = "non";

		@SerializedName("clipType")
		public String mClipType = "non";

		@SerializedName("clipBorderRange")
		public float[] mClipBorderRange;

	}

	/**
	 * Without a "camera" section this field is null, so the defaults true and true exist only once
	 * the key is present.
	 */
	public static class CameraConfig implements Serializable {
		private static final long serialVersionUID = 2463787625463772260L;

		@SerializedName("front")
        public boolean mIsFrontCamera = true;

	    // 指定是否开启视频稳定防抖，默认开启
	    @SerializedName("videoStabilization")
		public boolean mVideoStabilization = true;
	}

	public static class SplashConfig implements Serializable {
		private static final long serialVersionUID = -7695463782946822127L;

		@SerializedName("title")
        public String mTitle;

		@SerializedName("description")
        public String mDescription;

		@SerializedName("image")
        public String mImagePath;
	}

	public static class PopupWindowDataConfig implements Serializable {
	    private static final long serialVersionUID = 5430841293605315100L;

	    @SerializedName("title")
	    public String mTitle;

	    @SerializedName("input_hint")
	    public String mInputHint;

	    @SerializedName("alternative")
	    public String[] mCandidateWords;
	}

    /**
     * Only mMaxInputLength has a non-zero default of 8; every other count and size is 0 when
     * absent. mData is keyed by strings taken from the JSON.
     */
    public static class PopupWindowSubConfig implements Serializable {
	    private static final long serialVersionUID = 6939178238102995142L;

	    @SerializedName("display_count")
	    public int mDisplayCount;

	    @SerializedName("max_input_length")
	    public int mMaxInputLength = 8;

	    @SerializedName("split_count")
	    public int mSplitCount;

	    @SerializedName("character_size")
	    public int mCharacterSize;

	    @SerializedName("column_space")
	    public int mColumnSpace;

	    @SerializedName("trigger_area")
	    public int[] mTriggerArea;

	    @SerializedName("text_color")
	    public String mTextColor;

	    @SerializedName("data")
	    public Map<String ,PopupWindowDataConfig> mData;
	}

    public static class PopupWindowConfig implements Serializable {
		private static final long serialVersionUID = 3184770266104443300L;

		@SerializedName("config")
        public PopupWindowSubConfig[] mConfig;
    }

	/**
	 * If "displayDuration" is absent, tips use 4000.
	 */
	public static class ImageLocaleTipsConfig implements Serializable {
		private static final long serialVersionUID = -9212680584033381385L;

		@SerializedName("tips")
		public Map<String, String> mTips;

		@SerializedName("displayDuration")
		public int mDisplayDuration = 4000;
	}

	public static class AdjustFilterIntensityConfig implements Serializable {
		@SerializedName("enabled")
		public boolean enabled = false;

		@SerializedName("defaultIntensity")
		public float defaultIntensity = 0.5f;
	}

    /**
     * The three tuning values are boxed Float and stay null when absent, while mFileName falls
     * back to "lookup".
     */
    public static class SmoothingConfig implements Serializable {
	    private static final long serialVersionUID = 7817310362771618657L;

	    @SerializedName("name")
	    public String mFileName = "lookup";

	    @SerializedName("distanceNormalizationFactor")
	    public Float mDistanceNormalizationFactor;

	    @SerializedName("texelSpacing")
	    public Float mTexelSpacing;

	    @SerializedName("weight")
	    public Float mWeight;
    }

    /**
     * Both the deprecated single "type" and the "types" array are read, and each fills its own
     * field independently, so a toggle may carry either form.
     */
    public static class ToggleConfig implements Serializable {
		private static final long serialVersionUID = -8086154907173295903L;

	    @SerializedName("default")
		public int mDefault;

	    @SerializedName("not")
        public int mNot;

	    @SerializedName("range")
        public int[] mTriggerSignals;

	    @Deprecated
	    @SerializedName("type")
        public int mTriggerType;

	    @SerializedName("types")
        public int[] mTriggerTypes;

		@SerializedName("keepFrames")
        public int keepFrames;

	    /**
	     * The key "keepTimes" fills the long keepTime, so values beyond the int range parse
	     * without overflow.
	     */
	    @SerializedName("keepTimes")
        public long keepTime;

		@SerializedName("lv")
		public int mLevel = 0;

		/**
		 * Null, not an empty list, when "faces" is absent.
		 */
		@SerializedName("faces")
		public List<Integer> mFaces = null;

		// 保持状态
		@SerializedName("keepState")
		public boolean mKeepState = false;

		//使用,前后置摄像头
		@SerializedName("camera")
		public int mCameraFacing = 3;

		//重启
		@SerializedName("isReset")
		public int isReset;
    }

	/**
	 * mCheckType starts as a zero-length array, so an absent "checkType" still gives a non-null
	 * array that iterates zero times.
	 */
	public static class AudioRecognitionConfig implements Serializable {
		private static final long serialVersionUID = 1076912274000769774L;

		@SerializedName("model")
		public String mModelFile;

		@SerializedName("params")
		public String mParamsFile;

		@SerializedName("meta")
		public String mMetaFile;

		@SerializedName("checkType")
		public int[] mCheckType = new int[0];
	}

    /**
     * All three counts are 0 when their keys are absent.
     */
    public static class LoopConfig implements Serializable {
		private static final long serialVersionUID = 6341164035198723284L;
		@SerializedName("start")
		public int mStartFrame;

		@SerializedName("end")
		public int mEndFrame;

		@SerializedName("count")
		public int mLoopCount;
	}

	/**
	 * An absent "drawType" stays 0, which equals DRAW_TYPE_POINT. An absent "pointAddMode" stays
	 * 0, which equals ADD_TYPE_TOUCH. The key "pointPerSecond" fills pointsPerSecond.
	 */
	public static class Particle2DConfig implements Serializable {

		public static class RectInfo implements Serializable {
			@SerializedName("x")
			public float x = 0.0f;

			@SerializedName("y")
			public float y = 0.0f;

			@SerializedName("width")
			public float width = 0.0f;

			@SerializedName("height")
			public float height = 0.0f;
		}

		@SerializedName("vs")
		public String vertexShader;

		@SerializedName("fs")
		public String fragmentShader;

		@SerializedName("calvs")
		public String calVertexShader;

		@SerializedName("calfs")
		public String calFragmentShader;

		@SerializedName("textures")
		public Map<String, String> textures;

		@SerializedName("caches")
		public Map<String, CacheOutputConfig> mCacheOutput;

		@SerializedName("numOfPoints")
		public int numOfPoints;

		@SerializedName("pointsPerTouch")
		public int pointsPerTouch;

		@SerializedName("clearPointsWhenTouchBegin")
		public boolean clearPointsWhenTouchBegin;

		/**
		 * Pre-created with min and max at 0.0, so a missing "pointDistanceRange" still yields a
		 * range object.
		 */
		@SerializedName("pointDistanceRange")
		public DistanceRangeInfo pointDistanceRange = new DistanceRangeInfo();

		@SerializedName("pointPerSecond")
		public int pointsPerSecond;

		@SerializedName("stillAddAfterTouchEnd")
		public boolean stillAddAfterTouchEnd;

		@SerializedName("fillBufferWhenInit")
		public boolean fillBufferWhenInit;

		@SerializedName("drawType")
		public int drawType;

		@SerializedName("pointAddMode")
		public int pointAddMode;

		@SerializedName("needSmoothMove")
		public boolean needSmoothMove;

		@SerializedName("smoothMoveSpeed")
		public float smoothMoveSpeed;

		@SerializedName("clearBtnRect")
		public RectInfo clearBtnRect;

		@SerializedName("face")
		public FaceConfig faceConfig;

		@SerializedName("passInfoBetweenFrames")
		public boolean passInfoBetweenFrames;

		/**
		 * Blend factors and equations are kept as text, and enableBlend is false unless the JSON
		 * sets it.
		 */
		public static class BlendInfo implements Serializable {
			@SerializedName("enableBlend")
			public boolean enableBlend = false;

			@SerializedName("sRGB")
			public String srcRGB;

			@SerializedName("sA")
			public String srcAlpha;

			@SerializedName("dRGB")
			public String dstRGB;

			@SerializedName("dA")
			public String dstAlpha;

			@SerializedName("RGBEquation")
			public String RGBEquation;

			@SerializedName("AEquation")
			public String AEquation;
		}

		public static class PointTypesInfo implements Serializable {
			@SerializedName("begin")
			public boolean begin = false;

			@SerializedName("move")
			public boolean move = false;

			@SerializedName("end")
			public boolean end = false;
		}

		public static class FaceConfig {

		}

		public static class DistanceRangeInfo implements Serializable {
			@SerializedName("min")
			public float min = 0.0f;

			@SerializedName("max")
			public float max = 0.0f;
		}

		/**
		 * Declared after the nested classes but still initialized at construction, like every
		 * other field initializer.
		 */
		@SerializedName("blend")
		public BlendInfo blend = new BlendInfo();

		@SerializedName("pointTypes")
		public PointTypesInfo pointTypes = new PointTypesInfo();

		public static final int DRAW_TYPE_POINT = 0;
		public static final int DRAW_TYPE_SQUARE = 1;

		public static final int ADD_TYPE_TOUCH = 0;
		public static final int ADD_TYPE_TIME = 1;
		public static final int ADD_TYPE_DIS = 2;
	}

	/**
	 * Boxed Integers with non-null defaults, so they differ from zero even when absent: 5 misses,
	 * hand type 0 and one hand.
	 */
	public static class HandGestureDetectConfig implements Serializable {
		@SerializedName("gestureType")
		public String type;
		@SerializedName("maxMissNum")
        public Integer maxMissNum = 5;
		@SerializedName("handType")
		public Integer handType = 0;
		@SerializedName("maxHandCount")
		public Integer maxHandCount = 1;
	}

	/**
	 * The smoothing and frame-count tuning values are boxed and start as null, so an absent key is
	 * distinguishable. Only mode, useDeferredOutput and mUseHiAi have concrete defaults.
	 */
	public static class PoseEstimationConfig implements Serializable {
		@SerializedName("detectMode")
		public String mode = "normal";
		@SerializedName("useDeferredOutput")
		public boolean useDeferredOutput = true;
		@SerializedName("smoothXY")
		public Float smoothXY = null;
		@SerializedName("smoothZ")
		public Float smoothZ = null;
		@SerializedName("sensitiveXY")
		public Float sensitiveXY = null;
		@SerializedName("sensitiveZ")
		public Float sensitiveZ = null;
		@SerializedName("continuity")
		public Float continuity = null;
		@SerializedName("has3DInfo")
		public Boolean has3DInfo = null;
		@SerializedName("numDeferedFrames")
		public Integer numDeferedFrames = null;
		@SerializedName("numMotionPredictFrames")
		public Integer numMotionPredictFrames = null;
		@SerializedName("useHiAi")
		public boolean mUseHiAi = true;
	}

	public static class PoseFilterConfig implements Serializable {
		@SerializedName("effectName")
		public String mEffectName;

		@SerializedName("textures")
		public Map<String, String> mTextures;
	}

	/**
	 * The distance limits default to 0.0 and the clip type and config file to "non", matching
	 * ThreeDConfig's string default.
	 */
	public static class PlanarARConfig implements Serializable {
		@SerializedName("ecsScenePath")
		public String mEcsScenePath;

		@SerializedName("images")
		public String[] mFaceImages;

		@SerializedName("sceneFileName")
		public String mSceneFileName;

		@SerializedName("sceneName")
		public String mSceneName;

		@SerializedName("clipType")
		public String mClipType = "non";

		@SerializedName("limitObjectDistanceMin")
		public float limitObjectDistanceMin = 0.0f;

		@SerializedName("limitObjectDistanceMax")
		public float limitObjectDistanceMax = 0.0f;

		@SerializedName("limitTapTargetDistanceMax")
		public float limitTapTargetDistanceMax = 0.0f;

		@SerializedName("resetTrackingOnTap")
		public boolean resetTrackingOnTap = true;

		@SerializedName("transferTouchControl")
		public boolean mTransferTouchControl = false;

		@SerializedName("threeDConfigFile")
		public String mThreeDConfigFile = "non";
	}

    /**
     * mLookup has no default instance, unlike the top-level mLookupConfig, so it is null when
     * "lookup" is absent.
     */
    public static class ComicEffectConfig implements Serializable {
        @SerializedName("type")
        public int type = 0;

        @SerializedName("enable")
        public boolean enable = true;

        @SerializedName("lookup")
        public LookupConfig mLookup;
    }

    public static class RippleEffectConfig implements Serializable {
        @SerializedName("vs")
        public String mVertexShader;

        @SerializedName("fs")
        public String mFragmentShader;

        @SerializedName("rdr")
        public float mRDR = 1.0f;

        @SerializedName("radius")
        public int mRadius;

        @SerializedName("meshFactor")
        public int mMeshFactor;
    }

    public static class FeedForwardFaceConfig implements Serializable {
        @SerializedName("pointIndexes")
        public int[] pointIndexes;

        @SerializedName("needPosture")
        public boolean needPosture;

        @SerializedName("needMultiFace")
        public boolean needMultiFace;
    }

    public static class FeedForwardProgramConfig implements Serializable {
        @SerializedName("vs")
        public String vertexShader;

        @SerializedName("fs")
        public String fragmentShader;

        @SerializedName("textures")
        public Map<String, String> textures;

        @SerializedName("innerTextures")
        public int[] innerTextures;
    }

    public static class FeedForwardConfig implements Serializable {
        @SerializedName("programs")
        public List<FeedForwardProgramConfig> feedForwardProgramConfigs;

        @SerializedName("face")
        public FeedForwardFaceConfig feedForwardFaceConfig;
    }

	public static class GameWhackConfig implements Serializable{
	    @SerializedName("hammerSound")
		public String hammerSound;
	    @SerializedName("textures")
		public Map<String, String> textures;
	}

	public static class VPMakeupConfig implements Serializable {
		private static final long serialVersionUID = 5743754490883486211L;

		@SerializedName("path")
		public String mResPath;
	}

	public static class KLSFConfig implements Serializable {
		@SerializedName("name")
        public String name;

		@SerializedName("needMaxFaceCount")
        public boolean mNeedMaxFaceCount;

		@SerializedName("hasRedPacketScore")
        public boolean mHasRedPacketScore;

        @SerializedName("needLocation")
        public boolean mNeedLocation = false;

        @SerializedName("needUserInfo")
        public boolean mNeedUserInfo = false;
	}

	/**
	 * The array initializers run per instance, so no two configs share a default array. A JSON
	 * "position" replaces the whole array: [0.3] gives a length-1 array, not [0.3, 0.5].
	 */
	public static class VideoBlendConfig implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("restoreAlpha")
        public boolean restoreAlpha = false;

        @SerializedName("blend")
        public String blend = "normal";

        @SerializedName("keepRender")
        public boolean keepRender = true;

        @SerializedName("position")
        public float[] videoPosition = {0.5f, 0.5f};

        @SerializedName("size")
        public float[] videoSize = {1.0f, 1.0f};

        @SerializedName("hasAudioTrack")
        public boolean hasAudioTrack = false;

        @SerializedName("manuallyControl")
        public boolean manuallyControl = false;

        @SerializedName("scaleType")
        public ScaleType videoScaleType = ScaleType.FIT_XY;

        @SerializedName("previewPosition")
        public float[] previewPosition = {0.5f, 0.5f};

        @SerializedName("previewSize")
        public float[] previewSize = {1.0f, 1.0f};

        @SerializedName("previewScaleType")
        public ScaleType previewScaleType = ScaleType.FIT_XY;

        @SerializedName("loopCount")
        public int loopCount = 0;

        /**
         * The annotation names equal the constant names, so JSON must use exactly "FIT_XY",
         * "FIT_CENTER" or "CENTER_CROP". Gson reads any other string as null, which overwrites the
         * FIT_XY default.
         */
        public enum ScaleType {
            @SerializedName("FIT_XY")
            FIT_XY,
            @SerializedName("FIT_CENTER")
            FIT_CENTER,
            @SerializedName("CENTER_CROP")
            CENTER_CROP
        }
    }

	public static class TextureBlendConfig implements Serializable {
		@SerializedName("name")
	    public String name;

		@SerializedName("blend")
		public String blend = "normal";
	}
	/**
	 * Implements Cloneable so that Object.clone in copy succeeds. The copy is shallow:
	 * mTimeActionIntervals and mTriggerActions stay shared, so writing copy.mTriggerActions[0]
	 * also changes the original.
	 */
	public static class RandomTriggerConfig implements Cloneable {

		/**
		 * Time trigger interval in ms, or per-step intervals when the array is set.
		 */
		@SerializedName("timeInterval")
		public long mTimeActionInterval;

		@SerializedName("timeIntervals")
		public long[] mTimeActionIntervals;

		@SerializedName("triggerTypes")
		public int[] mTriggerActions;

		/**
		 * 0 picks triggers at random, 1 asks the script named mScriptName.
		 */
		@SerializedName("signal")
		public int mSignalGenerator;

		@SerializedName("modulo")
		public int mMaxTriggerActionRange;

		@SerializedName("order")
		public int mInOrders;

		@SerializedName("name")
		public String mScriptName;

		/**
		 * Delegates to copy, so it returns null rather than throwing when cloning fails, even
		 * though its signature declares CloneNotSupportedException.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return this.copy();
		}

		// Returns a shallow copy, or null if cloning fails.
		public RandomTriggerConfig copy(){
			RandomTriggerConfig config = null;
			try {
				// Object.clone copies every field value directly. The cast holds because clone
				// returns an object of this instance's runtime class.
				config = (RandomTriggerConfig)super.clone();

			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return config;
		}
	}

	/**
	 * mRequiredFaceCount is 0 and mDisplayTime is 3000 when their keys are absent.
	 */
	public static class CoverConfig implements Serializable {
		private static final long serialVersionUID = 8423583325397819573L;

		@SerializedName("requiredFaceCount")
        public int mRequiredFaceCount;

		@SerializedName("name")
        public String mFileName;

		@SerializedName("displayTime")
        public int mDisplayTime = 3000;
	}

	/**
	 * TriggerInfo.trigger defaults to 0, which matches none of the TRIGGER_TYPE constants 1 to 5.
	 * The key "atOnce" fills immediately.
	 */
	public static class SoundConfig implements Serializable {
		public static class TriggerInfo implements Serializable {
			public static final int TRIGGER_TYPE_INIT = 1;
			public static final int TRIGGER_TYPE_TOUCH_BEGIN = 2;
			public static final int TRIGGER_TYPE_TOUCH_END = 3;
			public static final int TRIGGER_TYPE_APPEAR = 4;
			public static final int TRIGGER_TYPE_DISAPPEAR = 5;

			@SerializedName("trigger")
			public int trigger;

			@SerializedName("delay")
			public float delay;

			@SerializedName("atOnce")
			public boolean immediately;
		}

		@SerializedName("audio")
		public String audioFileName;

        @SerializedName("repeatNum")
        public int repeat;

        @SerializedName("start")
        public TriggerInfo startTrigger;

        @SerializedName("stop")
        public TriggerInfo stopTrigger;
	}

	/**
	 * Keys are single letters, "x", "y", "w" and "h", mapped to mPositionX, mPotisionY, mWidth and
	 * mHeight.
	 */
	public static class ImitateConfig implements Serializable {

		private static final long serialVersionUID = -6159011504150068999L;

		@SerializedName("name")
        public String mFileName;

		@SerializedName("x")
        public float mPositionX;

		@SerializedName("y")
        public float mPotisionY;

		@SerializedName("w")
        public float mWidth;

		@SerializedName("h")
        public float mHeight;

		@SerializedName("loop")
        public boolean mIsLoop;

		@SerializedName("localeLines")
        public Map<String, String> mLocaleLines;

		@SerializedName("sizeMode")
        public float mSizeMode;
	}

   /**
    * Absent keys give an empty name, index 0 and reverse true.
    */
   public static class CacheOutputConfig implements Serializable {
       @SerializedName("name")
       public String mName = "";

       @SerializedName("index")
       public int mIndex = 0;

       @SerializedName("reverse")
       public boolean mReverse = true;

   }

    public static class DelayConfig implements Serializable {
        private static final long serialVersionUID = 4253689495772191801L;

        @SerializedName("totalFrameCount")
        public int mTotalFrameCount;
    }

	/**
	 * Every flag is false unless the JSON sets it.
	 */
	public static class FacePropertyConfig implements Serializable {
		private static final long serialVersionUID = 310209213429815949L;

		@SerializedName("needBeauty")
        public boolean needBeauty = false;

		@SerializedName("needAge")
        public boolean needAge = false;

		@SerializedName("needGlass")
        public boolean needGlass = false;

		@SerializedName("needGender")
        public boolean needGender = false;

		@SerializedName("needSmile")
		public boolean needSmile = false;

	}

	/**
	 * Parses the text with a fresh Gson into a JsonObject and keeps it. It does not touch the
	 * typed fields. Malformed JSON, or a top-level value that is not an object, throws. A null
	 * argument leaves mOriginalData null.
	 */
	public void setOriginalData(String data) {
		mOriginalData = new Gson().fromJson(data, JsonObject.class);
	}

	/**
	 * 注意，这个方法只有{@param key}对应的字段为{@param clazz}的正常Config解析结构时有效，否则请自行解析
	 */
	public <T> T getConfig(String key, Class<T> clazz) {
		// Looks up one top-level key in the stored tree and converts that subtree with a fresh
		// Gson. A missing key gives null from get, and Gson returns null for a null element, so
		// the result is null rather than a default instance. Each call builds a new object, so
		// edits to one result do not appear in later calls. If setOriginalData was never called,
		// mOriginalData is null and this throws NullPointerException.
		return new Gson().fromJson(mOriginalData.get(key), clazz);
	}

	/**
	 * Returns the stored instance itself, so changes made through it are seen by later getConfig
	 * calls.
	 */
	public JsonObject getOriginalData() {
		return mOriginalData;
	}

	/**
	 * Stays null until setOriginalData runs. The typed fields above are not derived from it, so
	 * the two can disagree if they were filled from different text.
	 */
	private JsonObject mOriginalData;
}
