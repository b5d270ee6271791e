/*
 * Parses a paged list of items, each with tags and two GifWebpInfo renditions, from a response
 * body once BaseResponse reports success. The pagination fields drive hasMore and getOffset. items
 * stays null unless a data array is present.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;

public class HotResponse extends BaseResponse {

    private int totalCount;
    private int totalPage;
    private int offset;
    private int count;

    /**
     * Stays null until parsing sees a data array; an unsuccessful response leaves it null, so
     * callers must check before iterating.
     */
    private List<HotItem> items = null;

    public HotResponse(String resp) {
        super(resp);
        if (isSuccess()) {
            try {
                // Missing pagination leaves all four counters at 0, which makes hasMore false.
                final JSONObject pg = root.optJSONObject("pagination");
                if (pg != null) {
                    totalCount = pg.optInt("totalCount");
                    totalPage = pg.optInt("totalPage");
                    offset = pg.optInt("offset");
                    count = pg.optInt("count");
                }

                final JSONArray data = root.optJSONArray("data");
                if (data != null) {
                    items = new ArrayList<>();
                    // getJSONObject throws on a non-object element. The catch below then keeps the
                    // items added so far, so the list may be partial.
                    for (int i = 0; i < data.length(); i++) {
                        HotItem item = new HotItem(data.getJSONObject(i));
                        items.add(item);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * True while the reported offset is below totalCount: offset 40 with totalCount 100 gives
     * true, and offset 100 gives false.
     */
    public boolean hasMore() {
        return offset < totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public List<HotItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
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
            for (HotItem item : items) {
                builder.append(item.toString());
                builder.append(", ");
            }
        }

        return builder.toString();
    }

    public static class HotItem {
        private String tags;
        private GifWebpInfo origin;
        private GifWebpInfo thumb;

        /**
         * For a non-null item, origin and thumb are always created, even when their sub-objects
         * are missing; in that case they hold null URLs and zero size.
         */
        public HotItem(JSONObject item) {
            if (item != null) {
                tags = item.optString("tags");
                origin = new GifWebpInfo(item.optJSONObject("origin"));
                thumb = new GifWebpInfo(item.optJSONObject("thumb"));
            }
        }

        public String getTags() {
            return tags;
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
            sb.append("tags=");
            sb.append(tags);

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
