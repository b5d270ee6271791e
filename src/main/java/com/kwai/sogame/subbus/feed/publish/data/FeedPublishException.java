/*
 * Unchecked exception carrying a message together with the FeedItemRecord it concerns, exposed
 * through the public dataObj field.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

public class FeedPublishException extends RuntimeException {

    public FeedItemRecord dataObj;

    public FeedPublishException(String message, FeedItemRecord dataObj) {
        super(message);
        this.dataObj = dataObj;
    }
}
