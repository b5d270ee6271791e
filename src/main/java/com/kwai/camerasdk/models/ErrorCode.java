package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

/**
 * <pre>
 *错误码
 * </pre>
 */
public enum ErrorCode
		implements Internal.EnumLite {
	/**
	 * <pre>
	 *正常
	 * </pre>
	 * <p>
	 * <code>OK = 0;</code>
	 */
	OK(0),
	/**
	 * <pre>
	 * 状态错误
	 * </pre>
	 * <p>
	 * <code>RECORDER_STATE_ERROR = -100001;</code>
	 */
	RECORDER_STATE_ERROR(-100001),
	/**
	 * <pre>
	 * 分配输出上下文失败
	 * </pre>
	 * <p>
	 * <code>ALLOCATE_OUTPUT_CONTEXT_FAILED = -100002;</code>
	 */
	ALLOCATE_OUTPUT_CONTEXT_FAILED(-100002),
	/**
	 * <pre>
	 * 创建输出流失败
	 * </pre>
	 * <p>
	 * <code>ALLOCATE_STREAM_FAILED = -100003;</code>
	 */
	ALLOCATE_STREAM_FAILED(-100003),
	/**
	 * <pre>
	 * 寻找编码器失败
	 * </pre>
	 * <p>
	 * <code>FIND_ENCODER_FAILED = -100004;</code>
	 */
	FIND_ENCODER_FAILED(-100004),
	/**
	 * <pre>
	 * 录制器没有初始化成功
	 * </pre>
	 * <p>
	 * <code>RECORDER_NOT_INITIALIZED = -100005;</code>
	 */
	RECORDER_NOT_INITIALIZED(-100005),
	/**
	 * <code>CAMERA_OPEN_FAILED = -200001;</code>
	 */
	CAMERA_OPEN_FAILED(-200001),
	/**
	 * <code>CAMERA_START_PREVIEW_FAILED = -200002;</code>
	 */
	CAMERA_START_PREVIEW_FAILED(-200002),
	/**
	 * <code>CAMERA_GET_CHARACTERISTICS_FAILED = -200003;</code>
	 */
	CAMERA_GET_CHARACTERISTICS_FAILED(-200003),
	/**
	 * <code>CAMERA_DISCONNECTED = -200004;</code>
	 */
	CAMERA_DISCONNECTED(-200004),
	/**
	 * <pre>
	 * camera 2.0 error
	 * </pre>
	 * <p>
	 * <code>CAMREA_2_ONERROR = -200005;</code>
	 */
	CAMREA_2_ONERROR(-200005),
	/**
	 * <pre>
	 * camera 2.0,  set capture request failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_SET_CAPTURE_REQUEST_FAILED = -200006;</code>
	 */
	CAMERA_2_SET_CAPTURE_REQUEST_FAILED(-200006),
	/**
	 * <pre>
	 * camera 2.0,  create capture request failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED = -200007;</code>
	 */
	CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED(-200007),
	/**
	 * <pre>
	 * camera 2.0,  configure capture session failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED = -200008;</code>
	 */
	CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED(-200008),
	/**
	 * <pre>
	 * camera 2.0,  create capture session failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_CREATE_CAPTURE_SESSION_FAILED = -200009;</code>
	 */
	CAMERA_2_CREATE_CAPTURE_SESSION_FAILED(-200009),
	/**
	 * <pre>
	 * camera thread egl context initialize failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED = -200010;</code>
	 */
	CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED(-200010),
	/**
	 * <pre>
	 * audio microphone open failed
	 * </pre>
	 * <p>
	 * <code>AUDIO_MICROPHONE_OPEN_FAILED = -210000;</code>
	 */
	AUDIO_MICROPHONE_OPEN_FAILED(-210000),
	/**
	 * <pre>
	 * audio device read error
	 * </pre>
	 * <p>
	 * <code>AUDIO_DEVICE_READ_ERROR = -210001;</code>
	 */
	AUDIO_DEVICE_READ_ERROR(-210001),
	/**
	 * UNRECOGNIZED reuses -1, which no error uses, so it cannot collide with a real code. Real
	 * codes are grouped by range. 0 means OK. -100001..-100005 are recorder errors.
	 * -200001..-200010 are camera errors. -210000 and -210001 are audio errors. Negative numbers
	 * take ten bytes each as protobuf varints.
	 */
	UNRECOGNIZED(-1),;

	/**
	 * <pre>
	 *正常
	 * </pre>
	 * <p>
	 * <code>OK = 0;</code>
	 */
	public static final int OK_VALUE = 0;
	/**
	 * <pre>
	 * 状态错误
	 * </pre>
	 * <p>
	 * <code>RECORDER_STATE_ERROR = -100001;</code>
	 */
	public static final int RECORDER_STATE_ERROR_VALUE = -100001;
	/**
	 * <pre>
	 * 分配输出上下文失败
	 * </pre>
	 * <p>
	 * <code>ALLOCATE_OUTPUT_CONTEXT_FAILED = -100002;</code>
	 */
	public static final int ALLOCATE_OUTPUT_CONTEXT_FAILED_VALUE = -100002;
	/**
	 * <pre>
	 * 创建输出流失败
	 * </pre>
	 * <p>
	 * <code>ALLOCATE_STREAM_FAILED = -100003;</code>
	 */
	public static final int ALLOCATE_STREAM_FAILED_VALUE = -100003;
	/**
	 * <pre>
	 * 寻找编码器失败
	 * </pre>
	 * <p>
	 * <code>FIND_ENCODER_FAILED = -100004;</code>
	 */
	public static final int FIND_ENCODER_FAILED_VALUE = -100004;
	/**
	 * <pre>
	 * 录制器没有初始化成功
	 * </pre>
	 * <p>
	 * <code>RECORDER_NOT_INITIALIZED = -100005;</code>
	 */
	public static final int RECORDER_NOT_INITIALIZED_VALUE = -100005;
	/**
	 * <code>CAMERA_OPEN_FAILED = -200001;</code>
	 */
	public static final int CAMERA_OPEN_FAILED_VALUE = -200001;
	/**
	 * <code>CAMERA_START_PREVIEW_FAILED = -200002;</code>
	 */
	public static final int CAMERA_START_PREVIEW_FAILED_VALUE = -200002;
	/**
	 * <code>CAMERA_GET_CHARACTERISTICS_FAILED = -200003;</code>
	 */
	public static final int CAMERA_GET_CHARACTERISTICS_FAILED_VALUE = -200003;
	/**
	 * <code>CAMERA_DISCONNECTED = -200004;</code>
	 */
	public static final int CAMERA_DISCONNECTED_VALUE = -200004;
	/**
	 * <pre>
	 * camera 2.0 error
	 * </pre>
	 * <p>
	 * <code>CAMREA_2_ONERROR = -200005;</code>
	 */
	public static final int CAMREA_2_ONERROR_VALUE = -200005;
	/**
	 * <pre>
	 * camera 2.0,  set capture request failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_SET_CAPTURE_REQUEST_FAILED = -200006;</code>
	 */
	public static final int CAMERA_2_SET_CAPTURE_REQUEST_FAILED_VALUE = -200006;
	/**
	 * <pre>
	 * camera 2.0,  create capture request failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED = -200007;</code>
	 */
	public static final int CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED_VALUE = -200007;
	/**
	 * <pre>
	 * camera 2.0,  configure capture session failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED = -200008;</code>
	 */
	public static final int CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED_VALUE = -200008;
	/**
	 * <pre>
	 * camera 2.0,  create capture session failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_2_CREATE_CAPTURE_SESSION_FAILED = -200009;</code>
	 */
	public static final int CAMERA_2_CREATE_CAPTURE_SESSION_FAILED_VALUE = -200009;
	/**
	 * <pre>
	 * camera thread egl context initialize failed
	 * </pre>
	 * <p>
	 * <code>CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED = -200010;</code>
	 */
	public static final int CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED_VALUE = -200010;
	/**
	 * <pre>
	 * audio microphone open failed
	 * </pre>
	 * <p>
	 * <code>AUDIO_MICROPHONE_OPEN_FAILED = -210000;</code>
	 */
	public static final int AUDIO_MICROPHONE_OPEN_FAILED_VALUE = -210000;
	/**
	 * <pre>
	 * audio device read error
	 * </pre>
	 * <p>
	 * <code>AUDIO_DEVICE_READ_ERROR = -210001;</code>
	 */
	public static final int AUDIO_DEVICE_READ_ERROR_VALUE = -210001;


	@Override
	public final int getNumber() {
		// -1 would read as a real negative error code, so the placeholder throws instead of
		// returning it.
		if (this == UNRECOGNIZED) {
			throw new IllegalArgumentException(
					"Can't get the number of an unknown enum value.");
		}
		return value;
	}

	/**
	 * @deprecated Use {@link #forNumber(int)} instead.
	 */
	@Deprecated
	public static ErrorCode valueOf(int value) {
		// Looks up by number and returns null when nothing matches. The built-in valueOf(String)
		// instead looks up by name and throws.
		return forNumber(value);
	}

	public static ErrorCode forNumber(int value) {
		// Case order does not matter, but each number must appear exactly once. For example,
		// forNumber(-200005) gives CAMREA_2_ONERROR and forNumber(-100003) gives
		// ALLOCATE_STREAM_FAILED. A new code needs a case here, a _VALUE constant and an enum
		// entry, or its number looks up as null.
		switch (value) {
			case 0:
				return OK;
			case -200010:
				return CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED;
			case -200009:
				return CAMERA_2_CREATE_CAPTURE_SESSION_FAILED;
			case -200008:
				return CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED;
			case -200007:
				return CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED;
			case -200006:
				return CAMERA_2_SET_CAPTURE_REQUEST_FAILED;
			case -200005:
				return CAMREA_2_ONERROR;
			case -200004:
				return CAMERA_DISCONNECTED;
			case -200003:
				return CAMERA_GET_CHARACTERISTICS_FAILED;
			case -200002:
				return CAMERA_START_PREVIEW_FAILED;
			case -200001:
				return CAMERA_OPEN_FAILED;
			case -100001:
				return RECORDER_STATE_ERROR;
			case -100002:
				return ALLOCATE_OUTPUT_CONTEXT_FAILED;
			case -100003:
				return ALLOCATE_STREAM_FAILED;
			case -100004:
				return FIND_ENCODER_FAILED;
			case -100005:
				return RECORDER_NOT_INITIALIZED;
			case -210000:
				return AUDIO_MICROPHONE_OPEN_FAILED;
			case -210001:
				return AUDIO_DEVICE_READ_ERROR;
			default:
				// Unlisted numbers give null, including -1 and gaps such as -100006 or -200011.
				// Callers must check for null before treating the result as an error code.
				return null;
		}
	}

	public static Internal.EnumLiteMap<ErrorCode>
	internalGetValueMap() {
		return internalValueMap;
	}

	/**
	 * The protobuf runtime maps received numbers through this. It delegates to forNumber, so an
	 * unknown code gives null on both paths.
	 */
	private static final Internal.EnumLiteMap<
			ErrorCode> internalValueMap =
			new Internal.EnumLiteMap<ErrorCode>() {
				@Override
				public ErrorCode findValueByNumber(int number) {
					return ErrorCode.forNumber(number);
				}
			};

	private final int value;

	ErrorCode(int value) {
		this.value = value;
	}
}
