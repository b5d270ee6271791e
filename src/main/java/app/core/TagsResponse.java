/*
 * Parses a paged list of tag strings plus pagination counters, but only from a successful
 * response.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;

public class TagsResponse extends BaseResponse {

    private int totalCount;
    private int totalPage;
    private int offset;
    private int count;

    /**
     * Stays null unless a data array is present, so callers must check before iterating.
     */
    private List<String> tags = null;

    public TagsResponse(String resp) {
        super(resp);
        if (isSuccess()) {
            try {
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
                    tags = new ArrayList<String>();
                    for (int i = 0; i < data.length(); i++) {
                        // optString turns a non-string element into its text, so a number 5
                        // becomes "5", and a mixed array still fills the list without throwing.
                        tags.add(data.optString(i));
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * True while offset is below totalCount: offset 10 with totalCount 30 gives true, and offset
     * 30 gives false.
     */
    public boolean hasMore() {
        return offset < totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("shine tags data : ");
        sb.append("totalCount=");
        sb.append(totalCount);
        sb.append(", totalPage=");
        sb.append(totalPage);
        sb.append(", count=");
        sb.append(count);
        sb.append(", offset=");
        sb.append(offset);
        sb.append(", tags=");
        sb.append(joinTags());
        return sb.toString();
    }

    /**
     * Each tag is followed by ", ", the last one included; a null list gives an empty string.
     */
    private String joinTags() {
        StringBuilder tagsBuilder = new StringBuilder("");
        if (tags != null) {
            for (String t : tags) {
                tagsBuilder.append(t);
                tagsBuilder.append(", ");
            }
        }

        return tagsBuilder.toString();
    }

}
