package com.valretix.core.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The aggregation config the ad server answers for one ad type: ret (0 = ok, 3002 app closed,
 * 3003 block closed), msg and data. data holds the global settings, our blocks with their show
 * limits, each block's third-party blocks (priority list first, then the general list by weight),
 * the third-party app keys and the server info. parse reads the JSON under the same keys.
 */
public class AggregationConfigBean implements Serializable {
    public int ret = -1;
    public String msg;
    public RealConfig data;

    public static AggregationConfigBean parse(String json) {
        AggregationConfigBean bean = new AggregationConfigBean();
        try {
            JSONObject root = new JSONObject(json);
            bean.ret = root.optInt("ret", -1);
            bean.msg = root.optString("msg", "");
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                bean.data = RealConfig.parse(data);
            }
        } catch (Exception e) {
            bean.ret = -1;
            bean.msg = "parse error: " + e.getMessage();
        }
        return bean;
    }

    /** The usable config of one ad type. */
    public static class RealConfig implements Serializable {
        public GlobalConfig globalConfig;
        public List<AppBlockInfo> appBlockIdList;
        public List<AppBlockConfig> thirdBlockList;
        public List<ThirdPartyAppInfo> thirdPartyAppInfo;
        public ServerInfo serverInfo;

        public static RealConfig parse(JSONObject data) {
            RealConfig config = new RealConfig();
            JSONObject global = data.optJSONObject("globalConfig");
            if (global != null) {
                config.globalConfig = GlobalConfig.parse(global);
            }
            config.appBlockIdList = new ArrayList<>();
            JSONArray blocks = data.optJSONArray("appBlockIdList");
            for (int i = 0; blocks != null && i < blocks.length(); i++) {
                JSONObject item = blocks.optJSONObject(i);
                if (item != null) {
                    config.appBlockIdList.add(AppBlockInfo.parse(item));
                }
            }
            config.thirdBlockList = new ArrayList<>();
            JSONArray third = data.optJSONArray("thirdBlockList");
            for (int i = 0; third != null && i < third.length(); i++) {
                JSONObject item = third.optJSONObject(i);
                if (item != null) {
                    config.thirdBlockList.add(AppBlockConfig.parse(item));
                }
            }
            config.thirdPartyAppInfo = new ArrayList<>();
            JSONArray apps = data.optJSONArray("thirdPartyAppInfo");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject item = apps.optJSONObject(i);
                if (item != null) {
                    config.thirdPartyAppInfo.add(ThirdPartyAppInfo.parse(item));
                }
            }
            JSONObject server = data.optJSONObject("serverInfo");
            if (server != null) {
                config.serverInfo = ServerInfo.parse(server);
            }
            return config;
        }

        @Override
        public String toString() {
            return "RealConfig{globalConfig=" + globalConfig + ", appBlockIdList=" + appBlockIdList
                    + ", thirdBlockList=" + thirdBlockList + ", thirdPartyAppInfo=" + thirdPartyAppInfo
                    + ", serverInfo=" + serverInfo + '}';
        }
    }

    /** Settings of the whole ad type; lifeCycle is how long (ms) the config stays valid. */
    public static class GlobalConfig implements Serializable {
        public String appkey;
        /** 0: any network, else only the listed network type. */
        public int supportNetworkType;
        public long lifeCycle;
        public long lastModifiedTime;
        public boolean isShowView;
        public long viewDelay;
        public boolean isUseTemplate;
        public int templateShowTime;
        public String templateUrl;
        public String icon;
        public String appName;
        public String appDesc;
        public long interval;

        public static GlobalConfig parse(JSONObject json) {
            GlobalConfig config = new GlobalConfig();
            config.appkey = json.optString("appkey", "");
            config.supportNetworkType = json.optInt("supportNetworkType", 0);
            config.lifeCycle = json.optLong("lifeCycle", 0);
            config.lastModifiedTime = json.optLong("timeStamp", System.currentTimeMillis());
            config.isShowView = json.optInt("isShowView", 0) == 1;
            config.viewDelay = json.optLong("viewDelay", 0);
            config.isUseTemplate = json.optInt("isUseTemplate", 0) == 1;
            config.templateShowTime = json.optInt("templateShowTime", 0);
            config.templateUrl = json.optString("templateUrl", "");
            config.icon = json.optString("icon", "");
            config.appName = json.optString("appName", "");
            config.appDesc = json.optString("appDesc", "");
            config.interval = json.optLong("interval", 0);
            return config;
        }

        @Override
        public String toString() {
            return "GlobalConfig{supportNetworkType=" + supportNetworkType + ", lifeCycle=" + lifeCycle
                    + ", lastModifiedTime=" + lastModifiedTime + '}';
        }
    }

    /** One of our blocks; showLimit is its daily impression cap as text ("" = none). */
    public static class AppBlockInfo implements Serializable {
        public String ourBlockId;
        public String blockIdName;
        public double rate;
        public String showLimit;
        public int showLimitNumber = -1;
        public String thirdPartyName;
        public String thirdPartyAppkey;
        public String thirdPartyAppsecret;

        public static AppBlockInfo parse(JSONObject json) {
            AppBlockInfo info = new AppBlockInfo();
            info.ourBlockId = json.optString("blockId", "");
            info.blockIdName = json.optString("blockIdName", "");
            info.rate = json.optDouble("rate", 0);
            info.showLimit = json.optString("showLimit", "");
            if (!info.showLimit.isEmpty()) {
                try {
                    info.showLimitNumber = Integer.parseInt(info.showLimit.trim());
                } catch (NumberFormatException e) {
                    info.showLimitNumber = -1;
                }
            }
            return info;
        }

        @Override
        public String toString() {
            return "AppBlockInfo{ourBlockId='" + ourBlockId + "', showLimit='" + showLimit + "'}";
        }
    }

    /** The third-party blocks that fill one of our blocks. */
    public static class AppBlockConfig implements Serializable {
        public String blockId;
        public String blockIdName;
        public List<BlockConfig> prioritConfig;
        public List<BlockConfig> generalConfigs;

        public static AppBlockConfig parse(JSONObject json) {
            AppBlockConfig config = new AppBlockConfig();
            config.blockId = json.optString("blockId", "");
            config.blockIdName = json.optString("blockIdName", "");
            config.prioritConfig = BlockConfig.parseList(json.optJSONArray("prioritConfig"));
            config.generalConfigs = BlockConfig.parseList(json.optJSONArray("generalConfig"));
            return config;
        }

        @Override
        public String toString() {
            return "AppBlockConfig{blockId='" + blockId + "', prioritConfig=" + prioritConfig
                    + ", generalConfigs=" + generalConfigs + '}';
        }
    }

    /** One third-party block: its platform, id, order (index) or weight, and its show cap. */
    public static class BlockConfig implements Serializable {
        public String thirdPartyName;
        public String thirdPartyBlockId;
        public String thirdPartyAppkey;
        public String appKey;
        public String appSecret;
        public int index = Integer.MAX_VALUE;
        public int weight;
        public double rate;
        public int showNumber;
        public int feed;

        static List<BlockConfig> parseList(JSONArray array) {
            List<BlockConfig> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(parse(item));
                }
            }
            return list;
        }

        public static BlockConfig parse(JSONObject json) {
            BlockConfig config = new BlockConfig();
            config.thirdPartyName = json.optString("thirdPartyName", "");
            config.thirdPartyBlockId = json.optString("thirdPartyBlockId", "");
            config.thirdPartyAppkey = json.optString("thirdPartyAppkey", "");
            config.appKey = json.optString("appKey", config.thirdPartyAppkey);
            config.appSecret = json.optString("appSecret", "");
            config.index = json.optInt("index", Integer.MAX_VALUE);
            config.weight = json.optInt("weight", 0);
            config.rate = json.optDouble("rate", 0);
            config.showNumber = json.optInt("showNumber", 0);
            config.feed = json.optInt("feed", 0);
            return config;
        }

        @Override
        public String toString() {
            return "BlockConfig{thirdPartyName='" + thirdPartyName + "', thirdPartyBlockId='" + thirdPartyBlockId
                    + "', index=" + index + ", weight=" + weight + ", showNumber=" + showNumber + '}';
        }
    }

    /** The keys of one third-party platform. */
    public static class ThirdPartyAppInfo implements Serializable {
        public String thirdPartyName;
        public String thirdPartyAppkey;
        public String thirdPartyAppsecret;
        public String appKey;
        public String appSecret;
        public String ourBlockId;
        public int feed;

        public static ThirdPartyAppInfo parse(JSONObject json) {
            ThirdPartyAppInfo info = new ThirdPartyAppInfo();
            info.thirdPartyName = json.optString("thirdPartyName", "");
            info.thirdPartyAppkey = json.optString("thirdPartyAppkey", "");
            info.thirdPartyAppsecret = json.optString("thirdPartyAppsecret", "");
            info.appKey = info.thirdPartyAppkey;
            info.appSecret = info.thirdPartyAppsecret;
            info.ourBlockId = json.optString("blockId", "");
            info.feed = json.optInt("feed", 0);
            return info;
        }

        @Override
        public String toString() {
            return "ThirdPartyAppInfo{thirdPartyName='" + thirdPartyName + "'}";
        }
    }

    /** What the server says about this user and config. */
    public static class ServerInfo implements Serializable {
        public String bidId;
        public int userType;
        public String configId;
        public String packageName;

        public static ServerInfo parse(JSONObject json) {
            ServerInfo info = new ServerInfo();
            info.bidId = json.optString("bidId", "");
            info.userType = json.optInt("userType", 0);
            info.configId = json.optString("configId", "");
            info.packageName = json.optString("packageName", "");
            return info;
        }

        @Override
        public String toString() {
            return "ServerInfo{userType=" + userType + ", configId='" + configId + "'}";
        }
    }
}
