/*
 * Parses a paginated search reply. On success it reads the top-level keyword, the four pagination
 * counters and the data array. Each array element becomes a SearchItem holding an id plus origin
 * and thumbnail ImageSize values. Absent parts leave the counters at 0, keyword null and items
 * null. toString renders all of it for logging.
 */
package com.kwai.chat.response;

import com.kwai.chat.components.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResponse extends BaseResponse {
    private int totalCount;
    private int totalPage;
    private int offset;
    private int count;
    private String keyword;
    private List<SearchItem> items = null;

    public SearchResponse(String rsp) {
        super(rsp);
        // A failed reply is not read at all, and success also means json is non-null here.
        if (isSuccess()) {
            try {
                // Read from the top level, not from pagination; a missing key yields an empty
                // string.
                keyword = json.optString("keyword");
                JSONObject pagination = json.optJSONObject("pagination");
                if (null != pagination) {
                    totalCount = pagination.optInt("totalCount");
                    totalPage = pagination.optInt("totalPage");
                    offset = pagination.optInt("offset");
                    count = pagination.optInt("count");
                }
                JSONArray array = json.optJSONArray("data");
                // Missing data keeps items null, while an empty array gives an empty list.
                if (null != array) {
                    items = new ArrayList<SearchItem>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element makes getJSONObject throw; the catch logs it and
                        // keeps the items built so far, so the list may be partial.
                        items.add(new SearchItem(array.getJSONObject(i)));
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
    public List<SearchItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("shine search data : {");
        sb.append("keyword=");
        sb.append(keyword);
        sb.append(", totalCount=");
        sb.append(totalCount);
        sb.append(", totalPage=");
        sb.append(totalPage);
        sb.append(", count=");
        sb.append(count);
        sb.append(", offset=");
        sb.append(offset);
        sb.append(", search info={");
        sb.append(buildItemsText());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Every item, the last included, is followed by ", "; with no items this returns an empty
     * string.
     */
    private String buildItemsText() {
        StringBuilder sb = new StringBuilder("");
        if (items != null) {
            for (SearchItem item : items) {
                sb.append(item.toString());
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public static class SearchItem {
        private String id = null;
        private ImageSize origin = null;
        private ImageSize thumb = null;

        /**
         * A null d leaves all fields null; otherwise origin and thumb always exist, with null URLs
         * and zero sizes when their sub-objects are absent.
         */
        public SearchItem(JSONObject d) {
            if (null != d) {
                id = d.optString("id");
                origin = new ImageSize(d.optJSONObject("origin"));
                thumb = new ImageSize(d.optJSONObject("thumb"));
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
            sb.append("id=");
            sb.append(id);
            // Both are null only for a null d, and then only the id part is printed.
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
