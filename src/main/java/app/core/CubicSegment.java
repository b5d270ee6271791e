package app.core;

/**
 * One cubic a + b·t + c·t² + d·t³ on t in 0..1, in power-basis coefficients.
 */
public class CubicSegment {
    private final float a;
    private final float b;
    private final float c;
    private final float d;

    public CubicSegment(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public float evaluate(float t) {
        return ((d * t + c) * t + b) * t + a;
    }

    @Override
    public String toString() {
        return a + " " + b + " " + c + " " + d;
    }
}
