/*
 * Keeps a sharpness value and turns it into a 3x3 kernel passed to a, reapplying it in onInit
 * after the superclass has initialised.
 */
package jp.co.cyberagent.android.gpuimage;

public class y extends a {
    private float sharpness;

    public y() {
        this(1.0f);
    }

    public y(final float sharpness) {

        this.sharpness = sharpness;
    }

    @Override
    public void onInit() {
        super.onInit();
        setSharpness(sharpness);
    }
    public void setSharpness(final float sharpness) {
        this.sharpness = sharpness;
        // Weights mirror each other with opposite signs around the centre, so they always sum to
        // 1; with sharpness 1 the rows are -2,-1,0 / -1,1,1 / 0,1,2.
        float[] kernelMatrix = new float[]{
                -2.0f * sharpness, -sharpness, 0.0f,
                -sharpness, 1.0f, sharpness,
                0.0f, sharpness, sharpness * 2.0f
        };

        a(kernelMatrix);
    }

    public float getSharpness() {
        return sharpness;
    }
}
