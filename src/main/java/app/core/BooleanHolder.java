/*
 * A mutable boolean wrapper that can be shared and changed by reference.
 */
package app.core;

public class BooleanHolder {
  public boolean value;

  public BooleanHolder(boolean value) {
    this.value = value;
  }
}
