/*
 * Mutable holder of three 2D corner points; the constructor stores the given references as they
 * are.
 */
package app.core;

public class Triangle
{
    public Vector2 first;
    public Vector2 second;
    public Vector2 third;

    public Triangle(Vector2 first, Vector2 second, Vector2 third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
