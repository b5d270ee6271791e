/*
 * Plain holder grouping three VectorTriplet values as public mutable fields.
 */
package app.core;

public class Face2
{
    public VectorTriplet first;
    public VectorTriplet second;
    public VectorTriplet third;
}
