package app.core;

import java.security.InvalidParameterException;

/**
 * Mutating operations such as negate, scale, add, subtract and normalize change this vector and
 * return it for chaining. Call copy() first to keep the original.
 */
public class Vector2
{    
    public float x;
    
    public float y;

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Returns copy() and never throws, despite the declared exception.
        return copy();
    }

    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public Vector2(double x, double y)
    {
        // Narrowed to float, so precision beyond float is lost.
        this.x = (float) x;
        this.y = (float) y;
    }

    public Vector2(Vector2 other)
    {
        this.x = other.x;
        this.y = other.y;
    }

    public Vector2()
    {
    }

    public Vector2 copy()
    {
        return new Vector2(x, y);
    }

    /**
     * equals and hashCode compare the bit patterns of x and y, so 0.0f and -0.0f differ and NaN
     * equals NaN. Changing x or y while the vector is a key in a hash collection makes it
     * unreachable there.
     */
    @Override
    public int hashCode()
    {
        int hash = 1;
        hash = 31 * hash + Float.floatToIntBits(this.x);
        hash = 31 * hash + Float.floatToIntBits(this.y);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final Vector2 other = (Vector2) obj;
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(other.x))
        {
            return false;
        }
        return Float.floatToIntBits(this.y) == Float.floatToIntBits(other.y);
    }

    @Override
    public String toString()
    {
        return "(" + x + "," + y + ")";
    }

    public Vector2 negate()
    {
        x = -x; 
        y = -y;
        return this;
    }
    
    /** Length of the vector */
    public float length()
    {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Avoids the square root when only comparing lengths.
     */
    public float lengthSquared()
    {
        return x * x + y * y;
    }

    /** Normalize this vector */
    public Vector2 normalize()
    {
        // A zero-length vector divides by 0 and becomes NaN.
        float len = length();
        x /= len;
        y /= len;
        return this;
    }

    /** Scale this vector by factor */
    public Vector2 scale(float factor)
    {
        x *= factor;
        y *= factor;
        return this;
    }

    /** Scale/multiply this vector by another vector */
    public Vector2 multiply(Vector2 other)
    {
        x *= other.x;
        y *= other.y;
        return this;
    }

    public Vector2 divide(float factor)
    {
        x /= factor;
        y /= factor;
        return this;
    }

    public Vector2 divide(Vector2 other)
    {
        x /= other.x;
        y /= other.y;
        return this;
    }

    public Vector2 flip()
    {
        return this.scale(-1);
    }

    /** Add another vector to this vector */
    public Vector2 add(Vector2 other)
    {
        x += other.x;
        y += other.y;
        return this;
    }

    public Vector2 addScaled(Vector2 other, float factor)
    {
        x += other.x * factor;
        y += other.y * factor;
        return this;
    }

    /** Subtract another vector from this vector */
    public Vector2 subtract(Vector2 other)
    {
        x -= other.x;
        y -= other.y;
        return this;
    }

    /** Dot product with other vector */
    public float dot(Vector2 other)
    {
        return x * other.x + y * other.y;
    }

    /**
     * Computes the cross product of the current vector with the specified vector:
     * <code>this x p</code>. Here, the cross product is defined as the scalar
     * which has the same value as the z-component if the x and y-components
     * would be 0. <br/>
     * i.e. with this = (a, b) and p = (c, d) we have:
     * this x p = ad - bc
     * @param p The vector to use when computing the cross product.
     * @return The resulting value of the cross product operation.
     */
    public float cross(Vector2 p)
    {
        // Positive when p turns counter-clockwise from this with y up, and zero when they are
        // parallel. For example, (1,0) cross (0,1) = 1.
        return x * p.y - y * p.x;
    }

    /**
     * Applies m[0], m[1], m[4], m[5], the top-left 2×2 of an array laid out with stride 4; other
     * entries are ignored. Arrays shorter than 6 throw ArrayIndexOutOfBoundsException.
     */
    public Vector2 transform(float[] m)
    {
        if (m==null)
            throw new InvalidParameterException("wrong roll matrix");
        float newX, newY;
        // The old x is kept so that newY is computed from it rather than from the updated value.
        float currentX = x, currentY = y;
        newX = m[0]*currentX + m[1]*currentY;
        newY = m[4]*currentX + m[5]*currentY;
        x = newX;
        y = newY;
        return this;
    }
}
