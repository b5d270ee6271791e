/*
 * Parses a paged list of hot keyword strings from a reply, reading pagination counters from
 * "pagination" and the keywords from the "data" array in server order. Fields are filled only when
 * the base reply reports success.
 */
package com.kwai.chat.weshine.response;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShineHotKeywordsResponse extends BaseShineResponse {
    private int totalCount;
    private int totalPage;
    private int count;
    private int nextOffset;
    private List<String> keywordList = null;

    public ShineHotKeywordsResponse(String responseStr) {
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

                // The list stays null when the reply failed or data is missing, and is empty when
                // data is an empty array. Non-string entries are stored in their string form.
                JSONArray dataObj = responseObj.optJSONArray("data");
                if (dataObj != null) {
                    keywordList = new ArrayList<String>();
                    for (int i = 0; i < dataObj.length(); i++) {
                        keywordList.add(dataObj.optString(i));
                    }
                }
            } catch(Exception e) {
                MyLog.e(e);
            }
        }
    }

    /**
     * Compares the offset to request next against the total, e.g. offset 20 of 57 gives true and
     * offset 60 of 57 gives false. With no pagination both values are 0, so it returns false.
     */
    public boolean hasMore() {
        return nextOffset < totalCount;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public List<String> getHotKeywordList() {
        return keywordList;
    }

    @Override
    public String toString() {
        return "shine tags data : totalCount=" + totalCount
                + ", totalPage=" + totalPage
                + ", count=" + count
                + ", offset=" + nextOffset
                + ", tags=" + getTagsString();
    }

    private String getTagsString() {
        StringBuilder sb = new StringBuilder("");
        if (keywordList != null) {
            for (String tag : keywordList) {
                sb.append(tag);
                sb.append(", ");
            }
        }

        return sb.toString();
    }
}
