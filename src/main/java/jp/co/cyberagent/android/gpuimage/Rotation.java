package jp.co.cyberagent.android.gpuimage;

/**
 * Quarter-turn rotation of a texture, in degrees clockwise.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * @return the rotation in degrees: 0, 90, 180 or 270.
     */
    public int asInt() {
        switch (this) {
            case ROTATION_90:
                return 90;
            case ROTATION_180:
                return 180;
            case ROTATION_270:
                return 270;
            case NORMAL:
            default:
                return 0;
        }
    }

    /**
     * @param rotation degrees; 360 counts as 0, any other value that is no quarter turn throws.
     */
    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 0:
            case 360:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
