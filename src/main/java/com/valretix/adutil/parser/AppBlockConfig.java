/*
 * Maps one ad block's JSON configuration to objects and back: the block id and name plus two
 * optional lists, GeneralConfig entries that carry a rate and PriorityConfig entries that carry an
 * index. decode walks each JSON array and hands every element to a fresh nested object's decode.
 * encode does the reverse, collecting each nested object's own encode output into arrays under the
 * same keys. The key names are shared through GeneralConfig's private constants, which the
 * enclosing class and PriorityConfig can read because all three sit in one top-level class.
 */
package com.valretix.adutil.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBlockConfig extends BaseParseInfo {

    public final static String APP_BLOCK_CONFIG = "ValretixAds_AppBlockConfig";
    public final static String THIRD_BLOCK_LIST = "thirdBlockList";
    private final static String BLOCK_ID = "blockId";
    private final static String BLOCK_ID_NAME = "blockIdName";

    private String blockId;
    private String blockIdName;
    /**
     * Both lists stay null until decode meets a non-empty array under their key or a setter
     * assigns them, so their getters can return null.
     */
    private List<GeneralConfig> generalConfigs;
    private List<PriorityConfig> prioritConfigs;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockIdName() {
        return blockIdName;
    }

    public void setBlockIdName(String blockIdName) {
        this.blockIdName = blockIdName;
    }

    public List<GeneralConfig> getGeneralConfigs() {
        return generalConfigs;
    }

    public void setGeneralConfigs(List<GeneralConfig> generalConfigs) {
        this.generalConfigs = generalConfigs;
    }

    public List<PriorityConfig> getPrioritConfigs() {
        return prioritConfigs;
    }

    public void setPrioritConfigs(List<PriorityConfig> prioritConfigs) {
        this.prioritConfigs = prioritConfigs;
    }

    /**
     * Does nothing for null input. A list is replaced only when its array is present and
     * non-empty; a missing or empty array leaves the earlier list in place, so decoding a second
     * object does not clear it.
     */
    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject != null) {
            blockId = jsonObject.optString(BLOCK_ID);
            blockIdName = jsonObject.optString(BLOCK_ID_NAME);
            JSONArray generalConfigArray = jsonObject.optJSONArray(GeneralConfig.GENERAL_CONFIGS);
            // Elements map to configs in array order. An element that is not a JSON object yields
            // null from optJSONObject, and decode of null changes nothing, so a default-valued
            // config still fills that slot; an array of one object and the number 5 gives two
            // configs.
            if (generalConfigArray != null && generalConfigArray.length() > 0) {
                List<GeneralConfig> configs = new ArrayList<>();
                int len = generalConfigArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObj  = generalConfigArray.optJSONObject(i);
                    GeneralConfig config = new GeneralConfig();
                    config.decode(jsonObj);
                    configs.add(config);
                }
                generalConfigs = configs;
            }

            // Same walk for the priority array; the list keeps array order and is not sorted by
            // index.
            JSONArray priorityArray = jsonObject.optJSONArray(PriorityConfig.PRIORITY_CONFIG);
            if (priorityArray != null && priorityArray.length() > 0) {
                List<PriorityConfig> configs = new ArrayList<>();
                int len = priorityArray.length();
                for(int i = 0; i < len; i ++) {
                    JSONObject jsonObj = priorityArray.optJSONObject(i);
                    PriorityConfig cfg = new PriorityConfig();
                    cfg.decode(jsonObj);
                    configs.add(cfg);
                }
                prioritConfigs = configs;
            }
        }
    }

    /**
     * Builds a new JSONObject from the current fields; a null blockId or blockIdName leaves its
     * key out, since org.json's put drops a key given null. Null and empty lists are both skipped,
     * so either one encodes to an object without that array. A JSONException is printed and the
     * object built so far is returned.
     */
    @Override
    public JSONObject encode(Object object) {
        JSONObject json = new JSONObject();
        try {
            json.put(BLOCK_ID, blockId);
            json.put(BLOCK_ID_NAME, blockIdName);
            if(generalConfigs != null && !generalConfigs.isEmpty()) {
                JSONArray array = new JSONArray();
                for(GeneralConfig config : generalConfigs) {
                    JSONObject jsonObject = config.encode(null);
                    array.put(jsonObject);
                }
                json.put(GeneralConfig.GENERAL_CONFIGS,array);
            }
            if(prioritConfigs != null && !prioritConfigs.isEmpty()) {
                JSONArray array = new JSONArray();
                for(PriorityConfig config : prioritConfigs) {
                    JSONObject jsonObject = config.encode(null);
                    array.put(jsonObject);
                }
                json.put(PriorityConfig.PRIORITY_CONFIG, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return "AppBlockConfig{" +
                "id='" + blockId + '\'' +
                ", name='" + blockIdName + '\'' +
                ", generalConfigs=" + generalConfigs +
                '}';
    }

    /**
     * One prioritized third-party entry, stored under the same key names as GeneralConfig except
     * that it carries "index" where GeneralConfig carries "rate".
     */
    public static class PriorityConfig extends BaseParseInfo {

        private final static String PRIORITY_CONFIG = "prioritConfig";
        private String thirdPartyBlockId;
        private String thirdPartyName;
        /**
         * Starts at Integer.MAX_VALUE, but decode of any non-null object overwrites it with
         * optInt's result, so a decoded entry without an index key holds 0.
         */
        private int index = Integer.MAX_VALUE;
        private int showNumber;
        private JSONArray extraInfos;

        public String getThirdPartyBlockId() {
            return thirdPartyBlockId;
        }

        public void setThirdPartyBlockId(String thirdPartyBlockId) {
            this.thirdPartyBlockId = thirdPartyBlockId;
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public void setThirdPartyName(String thirdPartyName) {
            this.thirdPartyName = thirdPartyName;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getShowNumber() {
            return showNumber;
        }

        public void setShowNumber(int showNumber) {
            this.showNumber = showNumber;
        }

        public JSONArray getExtraInfos() {
            return extraInfos;
        }

        public void setExtraInfos(JSONArray extraInfos) {
            this.extraInfos = extraInfos;
        }

        /**
         * Null input changes nothing; extraInfos becomes null when the key is missing or not an
         * array.
         */
        @Override
        public void decode(JSONObject jsonObject) {
            if (jsonObject != null) {
                thirdPartyBlockId = jsonObject.optString(GeneralConfig.THIRD_PARTY_BLOCK_ID);
                thirdPartyName = jsonObject.optString(GeneralConfig.THIRD_PARTY_NAME);
                index = jsonObject.optInt("index");
                showNumber = jsonObject.optInt("showNumber");
                extraInfos = jsonObject.optJSONArray(GeneralConfig.EXTRA_INFOS);
            }
        }

        /**
         * Writes the fields under the keys decode reads, so encoding and then decoding again
         * restores them.
         */
        @Override
        public JSONObject encode(Object object) {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put(GeneralConfig.THIRD_PARTY_BLOCK_ID, thirdPartyBlockId);
                json.put(GeneralConfig.THIRD_PARTY_NAME, thirdPartyName);
                json.put("index", index);
                json.put(GeneralConfig.SHOW_NUMBER, showNumber);
                json.put(GeneralConfig.EXTRA_INFOS, extraInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }
    }

    /**
     * A third-party entry weighted by a rate; its private constants also name the keys used by
     * AppBlockConfig and PriorityConfig.
     */
    public static class GeneralConfig extends BaseParseInfo {

        private final static String GENERAL_CONFIGS = "generalConfigs";
        private final static String THIRD_PARTY_BLOCK_ID = "thirdPartyBlockId";
        private final static String THIRD_PARTY_NAME = "thirdPartyName";
        private final static String EXTRA_INFOS = "extraInfos";
        private final static String RATE = "rate";
        private final static String SHOW_NUMBER = "showNumber";

        private String thirdPartyBlockId;
        private String thirdPartyName;
        private double rate;
        private int showNumber;
        private JSONArray extraInfos;

        public String getThirdPartyBlockId() {
            return thirdPartyBlockId;
        }

        public void setThirdPartyBlockId(String thirdPartyBlockId) {
            this.thirdPartyBlockId = thirdPartyBlockId;
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public void setThirdPartyName(String thirdPartyName) {
            this.thirdPartyName = thirdPartyName;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public int getShowNumber() {
            return showNumber;
        }

        public void setShowNumber(int showNumber) {
            this.showNumber = showNumber;
        }

        public JSONArray getExtraInfos() {
            return extraInfos;
        }

        public void setExtraInfos(JSONArray extraInfos) {
            this.extraInfos = extraInfos;
        }

        /**
         * Null input changes nothing. rate is read as a string and parsed, so {"rate":0.25} and
         * {"rate":"0.25"} both give 0.25.
         */
        @Override
        public void decode(JSONObject jsonObject) {
            if (jsonObject != null) {
                thirdPartyBlockId = jsonObject.optString(THIRD_PARTY_BLOCK_ID);
                thirdPartyName = jsonObject.optString(THIRD_PARTY_NAME);
                // A missing or non-numeric rate makes Double.valueOf throw NumberFormatException.
                // It is printed and caught so showNumber and extraInfos still decode, and rate
                // keeps its previous value.
                try {
                    rate = Double.valueOf(jsonObject.optString(RATE));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                showNumber = jsonObject.optInt(SHOW_NUMBER);
                extraInfos = jsonObject.optJSONArray(EXTRA_INFOS);
            }
        }

        /**
         * Writes rate as a JSON number, which decode's string parse reads back. org.json's put
         * rejects a NaN or infinite rate with JSONException, and the catch then returns the object
         * without showNumber and extraInfos.
         */
        @Override
        public JSONObject encode(Object object) {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put(THIRD_PARTY_BLOCK_ID, thirdPartyBlockId);
                json.put(THIRD_PARTY_NAME, thirdPartyName);
                json.put(RATE, rate);
                json.put(SHOW_NUMBER, showNumber);
                json.put(EXTRA_INFOS, extraInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        public String toString() {
            return "AppBlockConfig{" +
                    "blockId='" + thirdPartyBlockId + '\'' +
                    ", name='" + thirdPartyName + '\'' +
                    ", rate=" + rate +
                    ", extraInfos=" + extraInfos +
                    '}';
        }
    }
}
