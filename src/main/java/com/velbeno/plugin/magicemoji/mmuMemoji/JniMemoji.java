/*
 * Declares mmu_lib JNI entry points for memoji estimation around one native handle, which comes
 * from createMemojiHandler and is passed to every other call until clean. The load calls feed it
 * model and Lua strings and material JSON; loadMaterialJson returns an int status. calcMemoji
 * takes one frame, the Euler angles, position and scale arrays and flattened face, pose, ear and
 * iris points, and returns one MMUOut per result.
 */
package com.velbeno.plugin.magicemoji.mmuMemoji;

public class JniMemoji {
    static {
        System.loadLibrary("mmu_lib");
    }

    public static native long createMemojiHandler();
    public static native void clean(long ptr);
    public static native void loadModelStr(long ptr, String byteString, String modelPath);
    public static native void loadLuaStr(long ptr, String byteString, String name);
    public static native int loadMaterialJson(long ptr, String materialJson);
    public static native MMUOut[] calcMemoji(long ptr,
                                             byte[] pixels,
                                             int imgWidth, int imgHeight, int span, byte channels, byte isStatic, byte shouldInvertPixels,
                                             double curTime,
                                             float[] eulerAngle, float[] pos, float[] scale,
                                             int faceCount, int[] facePoints, int[] facePose, int[] extraPoints, int[] earPoints, int[] extraIrisPoints,
                                             float[] extraMeta);

}
