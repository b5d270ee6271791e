/*
 * Parses keyword suggestions for a typed query: the echoed "keyword" and a list of SuggestInfo
 * entries, kept in the order of the "data" array. Each entry is a name with an integer weight.
 * There is no pagination, and nothing is read past the base parse unless isSuccess holds.
 */
package com.kwai.chat.weshine.response;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShineSuggestResponse extends BaseShineResponse {
    private String keyWord;
    private List<SuggestInfo> suggestInfoList = null;

    public ShineSuggestResponse(String responseStr) {
        super(responseStr);

        if (isSuccess()) {
            try {
                keyWord = responseObj.optString("keyword");

                // A null list means the reply failed or had no data array. An element that is not
                // a JSON object ends the loop through the catch, leaving the entries parsed so
                // far.
                JSONArray dataObj = responseObj.optJSONArray("data");
                if (dataObj != null) {
                    suggestInfoList = new ArrayList<>();
                    for (int i = 0; i < dataObj.length(); i++) {
                        suggestInfoList.add(new SuggestInfo(dataObj.getJSONObject(i)));
                    }
                }
            } catch(Exception e) {
                MyLog.e(e);
            }
        }
    }

    public String getKeyWord() {
        return keyWord;
    }

    public List<SuggestInfo> getSuggestInfoList() {
        return suggestInfoList;
    }

    @Override
    public String toString() {
        return "shine suggest data : "
                + "keyword=" + keyWord
                + ", suggest data={" + getSuggestString() + "}";
    }

    private String getSuggestString() {
        StringBuilder sb = new StringBuilder("");
        if (suggestInfoList != null) {
            for (SuggestInfo info : suggestInfoList) {
                sb.append(info.toString());
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    public static class SuggestInfo {
        private String name;
        private int weight;

        /**
         * Missing keys give an empty name and a weight of 0; a null object leaves name null.
         */
        public SuggestInfo(JSONObject suggestObj) {
            if (suggestObj != null) {
                name = suggestObj.optString("name");
                weight = suggestObj.optInt("weight");
            }
        }

        public String getName() {
            return name;
        }

        public int getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            return "[" + "name=" + name + ", weight=" + weight + "]";
        }
    }

 }
