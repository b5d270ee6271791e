/*
 * Parses a paged keyword search result: the echoed "keyword", pagination counters, and one
 * SearchGifInfo per element of the "data" array. Each SearchGifInfo has an id plus origin and
 * thumb image variants. Fields past the base parse are filled only when isSuccess holds; otherwise
 * every field keeps its default.
 */
package com.kwai.chat.weshine.response;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShineSearchResponse extends BaseShineResponse {
    private String keyWord;
    private int totalCount;
    private int totalPage;
    private int count;
    private int nextOffset;
    private List<SearchGifInfo> searchGifInfoList = null;

    public ShineSearchResponse(String responseStr) {
        super(responseStr);

        if (isSuccess()) {
            try {
                // optString yields an empty string, not null, when a successful reply omits
                // keyword; keyWord stays null only when the reply failed.
                keyWord = responseObj.optString("keyword");

                JSONObject paginationObj = responseObj.optJSONObject("pagination");
                if (paginationObj != null) {
                    totalCount = paginationObj.optInt("totalCount");
                    totalPage = paginationObj.optInt("totalPage");
                    nextOffset = paginationObj.optInt("offset");
                    count = paginationObj.optInt("count");
                }

                // A null list means failure or no data array, and an empty list means zero hits.
                // If an element is not an object, the exception is logged and the list keeps the
                // items parsed before it.
                JSONArray dataObj = responseObj.optJSONArray("data");
                if (dataObj != null) {
                    searchGifInfoList = new ArrayList<>();
                    for (int i = 0; i < dataObj.length(); i++) {
                        searchGifInfoList.add(new SearchGifInfo(dataObj.getJSONObject(i)));
                    }
                }
            } catch(Exception e) {
                MyLog.e(e);
            }
        }
    }

    /**
     * True while the next offset lies below totalCount, e.g. offset 30 with totalCount 31 gives
     * true and offset 31 gives false.
     */
    public boolean hasMore() {
        return nextOffset < totalCount;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public List<SearchGifInfo> getSearchGifInfoList() {
        return searchGifInfoList;
    }

    @Override
    public String toString() {
        return "shine search data : "
                + "{keyword=" + keyWord
                + ", totalCount=" + totalCount
                + ", totalPage=" + totalPage
                + ", count=" + count
                + ", offset=" + nextOffset
                + ", search info={" + getSearchInfoString() + "}";
    }

    private String getSearchInfoString() {
        StringBuilder sb = new StringBuilder("");
        if (searchGifInfoList != null) {
            for (SearchGifInfo info : searchGifInfoList) {
                sb.append(info.toString());
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * One search hit. A non-null object always yields non-null origin and thumb, possibly with
     * empty fields, and a missing id reads as an empty string.
     */
    public static class SearchGifInfo {
        private String id;
        private ShineGifInfo origin;
        private ShineGifInfo thumb;

        public SearchGifInfo(JSONObject infoObj) {
            if (infoObj != null) {
                id = infoObj.optString("id");

                JSONObject originInfoObj = infoObj.optJSONObject("origin");
                origin = new ShineGifInfo(originInfoObj);

                JSONObject thumbInfoObj = infoObj.optJSONObject("thumb");
                thumb = new ShineGifInfo(thumbInfoObj);
            }
        }

        public String getId() {
            return id;
        }

        public ShineGifInfo getOrigin() {
            return origin;
        }

        public ShineGifInfo getThumb() {
            return thumb;
        }

        @Override
        public String toString() {
            // Variants are appended only when both exist, which holds for any hit parsed from a
            // non-null object.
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
