package com.kwai.sogame.subbus.feed.db.dataobj;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import java.util.List;

/**
 * The feed row as the feed table's FeedDao reads and writes it: the cached feed record under the
 * names that the publish and paging managers use (attachment list, city code).
 */
public class FeedDataObj extends FeedItemRecord implements ContentValuesable {

    public FeedDataObj() {
        super();
    }

    public FeedDataObj(Cursor cursor) {
        super(cursor);
    }

    public FeedDataObj(ContentValues values) {
        super(values);
    }

    public FeedDataObj(FeedItem feedItem, int scene) {
        super(feedItem, scene);
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        applyValues(values);
    }

    public List<Attachment> getAttachment() {
        return getAttachments();
    }

    public void setAttachment(List<Attachment> attachments) {
        setAttachments(attachments);
    }

    public String getCityCode() {
        return getCityId();
    }

    public void setCityCode(String cityCode) {
        setCityId(cityCode);
    }
}
