/*
 * Empty placeholder type with no fields and an empty constructor.
 */
package app.core;

public class VipEmptyHolder {

    public VipEmptyHolder() {

    }

}
