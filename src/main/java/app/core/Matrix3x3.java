package app.core;

/**
 * A 3x3 matrix of doubles; the constructor takes the nine entries a to i in order.
 */
public class Matrix3x3 {
    public double a;
    public double b;
    public double c;
    public double d;
    public double e;
    public double f;
    public double g;
    public double h;
    public double i;

    public Matrix3x3(double a, double b, double c, double d, double e, double f, double g, double h, double i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * Transforms a direction (z = 0) the way Vector3.transform does; the result keeps z.
     */
    public Vector3 multiply(Vector2 v) {
        Vector3 result = new Vector3(v.x, v.y, 0.0f);
        result.transform(this);
        return result;
    }
}
