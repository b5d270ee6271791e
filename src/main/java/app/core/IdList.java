/*
 * Wraps a list of Long ids in a public field, storing the given reference.
 */
package app.core;

import java.util.List;

public class IdList {
    public List<Long> ids;
    public IdList(List<Long> ids) {
        this.ids = ids;
    }
}
