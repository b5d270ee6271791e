/*
 * Static gateway between the GIF screens and GifCollectDao. Queries turn GifCollectEntity rows
 * into GifEmojiInfo objects, and writes turn GifEmojiInfo lists back into ContentValues. Null or
 * empty inputs return false without touching the DAO, and queries with no rows return null.
 * targetType 1 is the value the edit screen loads and the URL delete is limited to;
 * deleteByTargetTypeTwo clears type 2.
 */
package com.kwai.sogame.combus.ui.gif.repository;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.sogame.combus.ui.gif.dao.GifCollectDao;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.entity.GifCollectEntity;

import java.util.ArrayList;
import java.util.List;

public class GifCollectRepository {

    // Returns the cursor column index of the given column name
    public static int countWhere(String where) {
        return GifCollectDao.getInstance().getSchema().getColumnIndex(where);
    }

    public static List<GifEmojiInfo> queryByTargetType(int targetType) {
        // Rows come back highest priority first. The type is an int, so joining it into the clause
        // gives an exact match. An empty result gives null, not an empty list.
        List<GifCollectEntity> entities = GifCollectDao.getInstance().query("targetType=" + targetType, null, null,
                null, "priority DESC ", null);
        return toGifEmojiInfos(entities);
    }
    public static GifEmojiInfo queryByUrl(String uniqueUrl) {
        // The URL is quoted and escaped by sqlEscapeString, and a null argument becomes the text
        // "null" through String.valueOf. Only the first matching row is returned.
        List<GifCollectEntity> entities = GifCollectDao.getInstance().query("uniqueUrl="
                + DatabaseUtils.sqlEscapeString(String.valueOf(uniqueUrl)) + " AND targetType=1", null, null, null, null, null);
        if (entities != null && !entities.isEmpty()) {
            Logger.info("table_gif get by uniqueUrl result count=" + entities.size() + "  url=" + entities.get(0).getUniqueUrl());
            return toGifEmojiInfo(entities.get(0));
        }
        return null;
    }

    private static List<GifEmojiInfo> toGifEmojiInfos(List<GifCollectEntity> entities){
        if (entities != null && !entities.isEmpty()) {
            List<GifEmojiInfo> gifEmojiInfos = new ArrayList<>();
            for (GifCollectEntity entity : entities) {
                gifEmojiInfos.add(new GifEmojiInfo(entity));
            }
            return gifEmojiInfos;
        }
        return null;
    }
    private static GifEmojiInfo toGifEmojiInfo(GifCollectEntity entity) {
        if (entity == null) {
            return null;
        }
        return new GifEmojiInfo(entity);
    }
    public static boolean saveAll(List<GifEmojiInfo> data) {
        if (data != null && !data.isEmpty()) {
            // One ContentValues per item, in list order, goes to bulkInsert in a single call;
            // success means the returned count is positive.
            ContentValues[] values = new ContentValues[data.size()];
            for (int i = 0; i < data.size(); i++) {
                values[i] = data.get(i).toContentValues();
            }
            long rc = GifCollectDao.getInstance().bulkInsert(values, true);
            return  rc > 0;
        }
        return false;
    }

    public static boolean deleteByTargetTypeTwo() {
        // Removes every row of target type 2 regardless of URL, and returns true only if at least
        // one row was deleted.
        String where = GifCollectEntity.TARGET_TYPE + "=" + 2;
        int rc = GifCollectDao.getInstance().deleteWhere(where,
                null);
        return rc > 0;
    }

    public static boolean deleteByUrls( List<GifEmojiInfo> emojis){
        if (emojis != null && !emojis.isEmpty()) {
            // The clause is built from the column name and item count alone, and the URLs are
            // bound as selection arguments in list order; for example, two emojis give two
            // arguments holding their two URLs.
            String where = SqlUtils.buildInClause(GifCollectEntity.UNIQUE_URL, emojis.size());
            String[] selectionArgs = new String[emojis.size()];
            for (int i = 0; i < emojis.size(); i++) {
                selectionArgs[i] = emojis.get(i).getUniqueUrl();
            }
            // Limiting the delete to targetType 1 keeps rows with the same URL under other target
            // types.
            String where1 = where + " AND " + GifCollectEntity.TARGET_TYPE + "=" + 1;
            int rc = GifCollectDao.getInstance().deleteWhere(where1, selectionArgs, false);
            return rc > 0;
        }
        return false;
    }
}
