/*
 * Parses a paged list of hot GIFs: pagination counters from "pagination" and one HotGifInfo per
 * element of the "data" array. Each HotGifInfo holds a tags string plus origin and thumb variants
 * as ShineGifInfo. Nothing past the base parse is read unless isSuccess holds, and toString builds
 * a readable dump of all of it.
 */
package com.kwai.chat.weshine.response;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShineHotResponse extends BaseShineResponse {
    private int totalCount;
    private int totalPage;
    private int count;
    private int nextOffset;
    private List<HotGifInfo> hotGifInfoList = null;

    public ShineHotResponse(String responseStr) {
        super(responseStr);

        if (isSuccess()) {
            try {
                JSONObject paginationObj = responseObj.optJSONObject("pagination");
                if (paginationObj != null) {
                    totalCount = paginationObj.optInt("totalCount");
                    totalPage = paginationObj.optInt("totalPage");
                    nextOffset = paginationObj.optInt("offset");
                    count = paginationObj.optInt("count");
                }

                // Pagination is read before the list. If an element is not a JSON object,
                // getJSONObject throws and the catch logs it; the counters stay set and the list
                // keeps only the entries before the bad one.
                JSONArray dataObj = responseObj.optJSONArray("data");
                if (dataObj != null) {
                    hotGifInfoList = new ArrayList<>();
                    for (int i = 0; i < dataObj.length(); i++) {
                        hotGifInfoList.add(new HotGifInfo(dataObj.getJSONObject(i)));
                    }
                }
            } catch(Exception e) {
                MyLog.e(e);
            }
        }
    }

    /**
     * True while nextOffset is below totalCount, e.g. offset 40 with totalCount 100 gives true and
     * offset 100 gives false.
     */
    public boolean hasMore() {
        return nextOffset < totalCount;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public List<HotGifInfo> getHotGifInfoList() {
        return hotGifInfoList;
    }

    @Override
    public String toString() {
        return "shine hot data : "
                + "{, totalCount=" + totalCount
                + ", totalPage=" + totalPage
                + ", count=" + count
                + ", offset=" + nextOffset
                + ", hot info={" + getHotInfoString() + "}";
    }

    private String getHotInfoString() {
        StringBuilder sb = new StringBuilder("");
        if (hotGifInfoList != null) {
            for (HotGifInfo info : hotGifInfoList) {
                sb.append(info.toString());
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * Wraps one hot item. When the item object is non-null, origin and thumb are always created,
     * holding null URLs and zero sizes if their sub-object is absent; a null item leaves all three
     * fields null.
     */
    public static class HotGifInfo {
        private String tags;
        private ShineGifInfo origin;
        private ShineGifInfo thumb;

        public HotGifInfo(JSONObject infoObj) {
            if (infoObj != null) {
                tags = infoObj.optString("tags");

                JSONObject originInfoObj = infoObj.optJSONObject("origin");
                origin = new ShineGifInfo(originInfoObj);

                JSONObject thumbInfoObj = infoObj.optJSONObject("thumb");
                thumb = new ShineGifInfo(thumbInfoObj);
            }
        }

        public String getTags() {
            return tags;
        }

        public ShineGifInfo getOrigin() {
            return origin;
        }

        public ShineGifInfo getThumb() {
            return thumb;
        }

        @Override
        public String toString() {
            // Tags are written first. The variants follow only when both exist, which holds for
            // every item built from a non-null object.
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
