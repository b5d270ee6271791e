/*
 * Parses a paged search result: the echoed keyword, pagination counters and a list of items, each
 * with an id and two GifWebpInfo renditions. Parsing runs only when BaseResponse reports success.
 * Any exception stops it but keeps whatever was already set.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;

public class SearchResponse extends BaseResponse {

    /**
     * Empty when the key is absent, and null when parsing was skipped.
     */
    private String keyword;

    private int totalCount;
    private int totalPage;
    private int offset;
    private int count;

    /**
     * Stays null unless a data array is present, so callers must check before iterating.
     */
    private List<SearchItem> items = null;

    public SearchResponse(String resp) {
        super(resp);
        if (isSuccess()) {
            try {
                keyword = root.optString("keyword");
                final JSONObject pg = root.optJSONObject("pagination");
                // Missing pagination leaves all counters at 0, which makes hasMore false.
                if (pg != null) {
                    totalCount = pg.optInt("totalCount");
                    totalPage = pg.optInt("totalPage");
                    offset = pg.optInt("offset");
                    count = pg.optInt("count");
                }

                final JSONArray data = root.optJSONArray("data");
                if (data != null) {
                    items = new ArrayList<>();
                    // A non-object element throws here; the catch keeps the items already added,
                    // so the list can be partial.
                    for (int i = 0; i < data.length(); i++) {
                        SearchItem item = new SearchItem(data.getJSONObject(i));
                        items.add(item);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Compares the reported offset with totalCount: offset 20 with totalCount 60 gives true, and
     * offset 60 gives false.
     */
    public boolean hasMore() {
        return offset < totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public List<SearchItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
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
        sb.append(joinItems());
        sb.append("}");

        return sb.toString();
    }

    /**
     * Each item is followed by ", ", the last one included; a null list gives an empty string.
     */
    private String joinItems() {
        StringBuilder builder = new StringBuilder("");
        if (items != null) {
            for (SearchItem item : items) {
                builder.append(item.toString());
                builder.append(", ");
            }
        }

        return builder.toString();
    }

    /**
     * A single search result. A null JSON object leaves id, origin and thumb all null.
     */
    public static class SearchItem {

        private String id;
        private GifWebpInfo origin;
        private GifWebpInfo thumb;

        /**
         * For a non-null item, origin and thumb are always created, even when their sub-objects
         * are absent, and then carry null URLs and zero size.
         */
        public SearchItem(JSONObject item) {
            if (item != null) {
                id = item.optString("id");
                origin = new GifWebpInfo(item.optJSONObject("origin"));
                thumb = new GifWebpInfo(item.optJSONObject("thumb"));
            }
        }

        public String getId() {
            return id;
        }

        public GifWebpInfo getOrigin() {
            return origin;
        }

        public GifWebpInfo getThumb() {
            return thumb;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("");
            sb.append("[");
            sb.append("id=");
            sb.append(id);
            if (origin != null && thumb != null) {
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
