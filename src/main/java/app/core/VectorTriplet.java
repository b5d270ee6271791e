/*
 * Plain holder of three public vectors: 3D start and end points around a 2D middle.
 */
package app.core;

public class VectorTriplet {
  public Vector3 start;
  public Vector2 middle;
  public Vector3 end;
}
