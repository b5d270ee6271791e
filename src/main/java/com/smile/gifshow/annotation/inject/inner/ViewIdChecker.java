/*
 * Tells whether an id is registered for a class, running the mapping's registration hook once when
 * this class initialises.
 */
package com.smile.gifshow.annotation.inject.inner;

import com.google.common.base.Optional;

public class ViewIdChecker {

    static {
        ViewCheckerMapping.doRegister();
    }

    public static boolean isCallerLegal(Class cls, int id) {
        // A null set gives false; otherwise the answer is plain set membership.
        return Optional.fromNullable(ViewCheckerMapping.getIdMapping(cls)).transform(ids -> ids.contains(id)).or(false);
    }
}
