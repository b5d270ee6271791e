// Stand-in for the PermissionsDispatcher annotations (the library is not served by the registries):
// marks a method of a @RuntimePermissions class with the permissions it is about.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
