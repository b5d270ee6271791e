/*
 * Holds a status code and a timestamp; isAccepted reports true only when the status equals 1.
 */
package com.kwai.sogame.subbus.chat.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FriendAddStatus {

    private int status;
    private long timestamp;

    public void setStatus(@FAS int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isAccepted() {
        return status == 1;
    }

    /**
     * A source-retained marker with no members, applied to the parameter of setStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FAS {
    }
}
