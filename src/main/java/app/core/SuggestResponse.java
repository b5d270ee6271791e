/*
 * Parses keyword suggestions, reading the queried keyword and a list of names with integer
 * weights, but only from a successful response.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;

public class SuggestResponse extends BaseResponse {

    private String keyword;
    /**
     * Stays null unless a data array is present; an unsuccessful or malformed response leaves it
     * null.
     */
    private List<SuggestItem> items = null;

    public SuggestResponse(String resp) {
        super(resp);
        if (isSuccess()) {
            try {
                // Empty when the key is absent, and null when parsing was skipped.
                keyword = root.optString("keyword");
                final JSONArray data = root.optJSONArray("data");
                if (data != null) {
                    items = new ArrayList<>();
                    // A non-object element throws; the catch below keeps the suggestions already
                    // added, so the list may be partial.
                    for (int i = 0; i < data.length(); i++) {
                        SuggestItem item = new SuggestItem(data.getJSONObject(i));
                        items.add(item);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public List<SuggestItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("shine suggest data : ");
        sb.append("keyword=");
        sb.append(keyword);
        sb.append(", suggest data={");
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
            for (SuggestItem item : items) {
                builder.append(item.toString());
                builder.append(", ");
            }
        }

        return builder.toString();
    }

    public static class SuggestItem {
        private String name;
        private int weight;

        /**
         * A null object leaves name null and weight 0; a missing weight reads as 0.
         */
        public SuggestItem(JSONObject item) {
            if (item != null) {
                name = item.optString("name");
                weight = item.optInt("weight");
            }
        }

        public String getName() {
            return name;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Produces text such as [name=cat, weight=3].
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("");
            sb.append("[");
            sb.append("name=");
            sb.append(name);
            sb.append(", weight=");
            sb.append(weight);
            sb.append("]");

            return sb.toString();
        }
    }

}
