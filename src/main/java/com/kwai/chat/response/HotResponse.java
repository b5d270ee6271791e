/*
 * Parses a paginated list reply. On success it reads the four pagination counters and turns each
 * element of the data array into a HotItem. Each HotItem holds tags plus origin and thumbnail
 * ImageSize values. Missing parts leave the counters at 0 and items null. toString renders the
 * counters and every item for logging.
 */
package com.kwai.chat.response;

import com.kwai.chat.components.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotResponse extends BaseResponse {
    private int totalCount;
    private int totalPage;
    private int offset;
    private int count;
    private List<HotItem> items = null;

    public HotResponse(String rsp) {
        super(rsp);
        // Nothing is read from a failed reply, and success also guarantees that json is non-null
        // inside this block.
        if (isSuccess()) {
            try {
                JSONObject pagination = json.optJSONObject("pagination");
                if (null != pagination) {
                    totalCount = pagination.optInt("totalCount");
                    totalPage = pagination.optInt("totalPage");
                    offset = pagination.optInt("offset");
                    count = pagination.optInt("count");
                }
                // items stays null when data is missing, but becomes an empty list when data is an
                // empty array.
                JSONArray array = json.optJSONArray("data");
                if (null != array) {
                    items = new ArrayList<HotItem>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws on a non-object element; the catch then logs and
                        // keeps the items added so far, so the list can be partial.
                        items.add(new HotItem(array.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * May be null when the reply failed or had no data array.
     */
    public List<HotItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("shine hot data : {");
        sb.append(", totalCount=");
        sb.append(totalCount);
        sb.append(", totalPage=");
        sb.append(totalPage);
        sb.append(", count=");
        sb.append(count);
        sb.append(", offset=");
        sb.append(offset);
        sb.append(", hot info={");
        sb.append(buildItemsText());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Each item is followed by ", ", including the last one; with no items the result is empty.
     */
    private String buildItemsText() {
        StringBuilder sb = new StringBuilder("");
        if (items != null) {
            for (HotItem item : items) {
                sb.append(item.toString());
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public static class HotItem {
        private String tags = null;
        private ImageSize origin = null;
        private ImageSize thumb = null;

        /**
         * A null info leaves every field null; otherwise origin and thumb are always created,
         * holding null strings and zero sizes when their sub-objects are missing.
         */
        public HotItem(JSONObject info) {
            if (null != info) {
                tags = info.optString("tags");
                origin = new ImageSize(info.optJSONObject("origin"));
                thumb = new ImageSize(info.optJSONObject("thumb"));
            }
        }

        public ImageSize getOrigin() {
            return origin;
        }

        public ImageSize getThumb() {
            return thumb;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("");
            sb.append("[");
            sb.append("tags=");
            sb.append(tags);
            // Both are null only when info was null, in which case just the tags part is printed.
            if (null != origin && null != thumb) {
                sb.append(", origin=");
                sb.append(origin.toString());
                sb.append(", thumb=");
                sb.append(thumb.toString());
                sb.append("]");

            }
            return sb.toString();
        }
    }
}
