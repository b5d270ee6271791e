/*
 * Empty public class in package app.core, with no fields or methods.
 */
package app.core;

public class BaseHolder {

}
