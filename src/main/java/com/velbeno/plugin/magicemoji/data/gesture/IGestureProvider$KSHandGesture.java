package com.velbeno.plugin.magicemoji.data.gesture;

import com.kwai.kscnnrenderlib.KSCNN$KSGestureID;

public class IGestureProvider$KSHandGesture extends KSCNN$KSGestureID
{

	private static final long serialVersionUID = 7948065984922069267L;

	public float[] location = new float[2];

	public float ratio = 0.0f;

	public double startTime = 0;

	public double endTime = 0;

	/**
	 * Set to -1 if no gesture is tracked.
     * */
	public int result = -1;
}
