/*
 * Base type for objects that are exposed to JavaScript under a name.
 */
package app.core;

public abstract class JsObjectBase {

    public abstract String getJsObjectName();

    protected void checkAccess() {
    }
}
