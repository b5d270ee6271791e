/*
 * Models a parsed ad response as a header of bid identifiers and an ad type, plus a list of AdInfo
 * entries. Each entry is built from three nested parts: BasicInfo, EventTraking and ExtraInfo.
 * Every class converts both ways with org.json through decode and encode, and with Android's
 * Parcel through writeToParcel and a protected Parcel constructor reached by its CREATOR.
 * AdData.decode pushes its header into each AdInfo it builds, so every entry carries the bid
 * identifiers by itself once it is handed elsewhere. Parcel reads must mirror the writes field for
 * field and in the same order, because a Parcel stores values without names.
 */
package com.valretix.adutil.parser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdData extends BaseParseInfo implements Parcelable, Cloneable {
    public static final String TAG = "AdData";

    /**
     * Delegates to copy, so clone and copy return the same kind of result, and callers of either
     * must handle CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getDspId() {
        return dspId;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public String getOutBidId() {
        return outBidId;
    }

    public void setOutBidId(String outBidId) {
        this.outBidId = outBidId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * it is null while no list has been decoded or set.
     */
    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    /**
     * Only the list is replaced; the header copies held by the given entries are not updated to
     * match this instance's header.
     */
    public void setAdInfos(List<AdInfo> adInfos) {
        this.adInfos = adInfos;
    }

    /**
     * decode stores adType as whatever integer the JSON holds and does not check it against these
     * named values.
     */
    public static final int AD_TYPE_0 = 0;
    public static final int AD_TYPE_1 = 1;
    public static final int AD_TYPE_2 = 2;
    public static final int AD_TYPE_3 = 3;
    public static final int AD_TYPE_7 = 7;

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;


    /**
     * These JSON field names are used by both decode and encode, so renaming one changes the
     * accepted input and the produced output together.
     */
    public static final String DSP_ID_KEY = "dspId";
    public static final String BID_ID_KEY = "bidId";
    public static final String OUT_BID_ID_KEY = "outBidId";
    public static final String EXTRA_DATA_KEY = "extra_data";
    private static final String AD_TYPE_KEY = "adType";

    /**
     * Name of the JSON array whose elements become AdInfo entries.
     */
    private static final String AD_INFO_KEY = "adInfo";

    /**
     * These header fields belong to this instance. Setters, decode, both constructors and the
     * parcel read set them for this instance only.
     */
    private String dspId;
    private String bidId;
    private String outBidId;
    private int adType;
    /**
     * sessionId and sessionFlag are never read from or written to JSON in this class; they come
     * from the setters, from the constructors (sessionId only) or from a parcel, yet decode still
     * passes them on to each AdInfo.
     */
    private String sessionId;
    private int sessionFlag;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(int sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    /**
     * Stays null until decode sees a non-empty adInfo array, or until a setter, the constructor or
     * a parcel read supplies a list; encode leaves the adInfo key out when the list is null or
     * empty.
     */
    private List<AdInfo> adInfos;

    /**
     * The copy has its own header fields, so changing bidId, dspId or any other header field
     * through one is not seen by the other.
     */
    public AdData copy() throws CloneNotSupportedException {
        // super.clone returns Object, so the result is cast back; a CloneNotSupportedException
        // from it passes straight to callers of copy and clone.
        return (AdData) super.clone();
    }

    /**
     * A null argument leaves every field untouched. Missing keys fall back to org.json defaults:
     * optString gives an empty string and optInt gives 0. Example:
     * {"dspId":"d1","adType":2,"adInfo":[{},{}]} yields dspId "d1", bidId and outBidId "", adType
     * 2, and two AdInfo entries that carry those same four values.
     */
    @Override
    public void decode(JSONObject data) {
        if (null != data) {
            // The header must be stored before the adInfo loop below, because each AdInfo takes a
            // copy of these values there.
            dspId = data.optString(DSP_ID_KEY);
            bidId = data.optString(BID_ID_KEY);
            outBidId = data.optString(OUT_BID_ID_KEY);
            adType = data.optInt(AD_TYPE_KEY);
            JSONArray adInfoJA = data.optJSONArray(AD_INFO_KEY);
            // An absent or empty array leaves adInfos as it was, so decoding into a reused
            // instance keeps the earlier list; only a non-empty array replaces it with a new list.
            if (null != adInfoJA && adInfoJA.length() > 0) {
                this.adInfos = new ArrayList<>();
                AdInfo info;
                for (int i = 0, length = adInfoJA.length(); i < length; i++) {
                    info = new AdInfo();
                    // optJSONObject returns null for an element that is not an object, and
                    // AdInfo.decode then does nothing, so that slot still gets an entry with null
                    // sub-objects but a filled header copy.
                    info.decode(adInfoJA.optJSONObject(i));
                    info.dspId = dspId;
                    info.bidId = bidId;
                    info.outBidId = outBidId;
                    info.adType = adType;
                    // These two values come from what this instance already holds, because decode
                    // never reads them from the JSON; on a fresh instance they are null and 0.
                    info.sessionId = sessionId;
                    info.sessionFlag = sessionFlag;
                    this.adInfos.add(info);
                }
            }
        }
    }

    /**
     * The argument is ignored. Only the four JSON header fields and the entries are written, not
     * sessionId or sessionFlag; a later decode of this output rebuilds each entry's header copy
     * from the top-level fields. A null header string leaves its key out, because org.json's put
     * removes a key whose value is null.
     */
    @Override
    public JSONObject encode(Object var) {
        JSONObject result = new JSONObject();
        try {
            result.put(DSP_ID_KEY, dspId);
            result.put(BID_ID_KEY, bidId);
            result.put(OUT_BID_ID_KEY, outBidId);
            result.put(AD_TYPE_KEY, adType);
            // Entries are encoded in list order, so the array order matches adInfos and a later
            // decode keeps that order.
            if (null != adInfos && !adInfos.isEmpty()) {
                JSONArray adInfoJA = new JSONArray();
                for (AdInfo info : adInfos) {
                    adInfoJA.put(info.encode(null));
                }
                result.put(AD_INFO_KEY, adInfoJA);
            }
        } catch (JSONException e) {
            // On a JSONException the fields put so far are still returned, and the caller gets no
            // error.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The list is stored as given rather than copied, and the entries' own header copies are not
     * filled in from these arguments.
     */
    public AdData(int adType, String bidId, String dspId, String outBidId, String sessionId, List<AdInfo> adInfos) {
        // Sets the header of this instance. sessionFlag is not among the arguments,
        // so it keeps its default value.
        this.adType = adType;
        this.bidId = bidId;
        this.dspId = dspId;
        this.outBidId = outBidId;
        this.sessionId = sessionId;
        this.adInfos = adInfos;
    }

    /**
     * All fields start as null or 0 until decode, the setters or copy give them values.
     */
    public AdData() {

    }

    /**
     * The write order is adType, bidId, dspId, outBidId, sessionId, sessionFlag, then adInfos, and
     * it must match the reads in AdData(Parcel) exactly; adding a field to only one side shifts
     * every later read. writeList writes each AdInfo with its class name and then its own
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adType);
        dest.writeString(this.bidId);
        dest.writeString(this.dspId);
        dest.writeString(this.outBidId);
        dest.writeString(this.sessionId);
        dest.writeInt(this.sessionFlag);
        dest.writeList(this.adInfos);
    }

    /**
     * readArrayList needs a class loader that can find AdInfo so that each entry is recreated
     * through AdInfo.CREATOR; a list written as null reads back as null.
     */
    protected AdData(Parcel in) {
        // These reads fill the header of this instance only.
        this.adType = in.readInt();
        this.bidId = in.readString();
        this.dspId = in.readString();
        this.outBidId = in.readString();
        this.sessionId = in.readString();
        this.sessionFlag = in.readInt();
        this.adInfos = in.readArrayList(AdData.AdInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static field by its name when it unparcels an AdData, so the field
     * must keep the name CREATOR.
     */
    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel source) {
            return new AdData(source);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One ad entry. Besides its three sub-objects, it keeps its own copy of the AdData header,
     * taken when AdData decodes it or read from a parcel. That copy stays fixed when the AdData
     * header changes later.
     */
    public static class AdInfo extends BaseParseInfo implements Parcelable {

        /**
         * Null until decode with a non-null argument, the parcel read or the setter creates it.
         */
        public BasicInfo getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(BasicInfo basicInfo) {
            this.basicInfo = basicInfo;
        }

        public EventTraking getEventTraking() {
            return eventTraking;
        }

        public void setEventTraking(EventTraking eventTraking) {
            this.eventTraking = eventTraking;
        }

        public ExtraInfo getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getDspId() {
            return dspId;
        }

        public void setDspId(String dspId) {
            this.dspId = dspId;
        }

        public String getBidId() {
            return bidId;
        }

        public void setBidId(String bidId) {
            this.bidId = bidId;
        }

        public String getOutBidId() {
            return outBidId;
        }

        public void setOutBidId(String outBidId) {
            this.outBidId = outBidId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public int getSessionFlag() {
            return sessionFlag;
        }

        public void setSessionFlag(int sessionFlag) {
            this.sessionFlag = sessionFlag;
        }

        /**
         * JSON names of the three nested objects inside each element of the adInfo array.
         */
        private static final String BASIC_INFO_KEY = "basicInfo";
        private static final String EVENT_TRAKING_KEY = "eventTraking";
        private static final String EXTRA_INFO_KEY = "extraInfo";

        private BasicInfo basicInfo;
        private EventTraking eventTraking;
        private ExtraInfo extraInfo;
        private String dspId;
        private String bidId;
        private String outBidId;
        private int adType;
        private String sessionId;
        private int sessionFlag;

        /**
         * A null argument leaves the existing sub-objects untouched. Otherwise all three are
         * rebuilt even when their keys are missing, and each one's decode then gets null and keeps
         * its defaults. Example: {"basicInfo":{"price":1.5}} gives a BasicInfo with price 1.5,
         * empty strings and zero ints, an EventTraking whose four lists are null, and an ExtraInfo
         * with every field at its default.
         */
        @Override
        public void decode(JSONObject data) {
            if (null != data) {
                this.basicInfo = new BasicInfo();
                this.basicInfo.decode(data.optJSONObject(BASIC_INFO_KEY));

                this.eventTraking = new EventTraking();
                this.eventTraking.decode(data.optJSONObject(EVENT_TRAKING_KEY));

                this.extraInfo = new ExtraInfo();
                this.extraInfo.decode(data.optJSONObject(EXTRA_INFO_KEY));
            }

            // The header copy is set by AdData.decode right after this call.
        }

        /**
         * Writes only the three nested objects and never the header copy. A null sub-object passes
         * null to put, which in org.json removes the key, so that key is left out rather than
         * written as JSON null.
         */
        @Override
        public JSONObject encode(Object var) {
            JSONObject result = new JSONObject();
            try {
                result.put(BASIC_INFO_KEY, null == basicInfo ? null : basicInfo.encode(null));
                result.put(EVENT_TRAKING_KEY, null == eventTraking ? null : eventTraking.encode(null));
                result.put(EXTRA_INFO_KEY, null == extraInfo ? null : extraInfo.encode(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is the three parcelables, then dspId, bidId, outBidId, adType, sessionId and
         * sessionFlag; it differs from the header order in AdData, and AdInfo(Parcel) must follow
         * this one. writeParcelable stores the class name before each object and accepts null, and
         * the flag is passed on to the nested writeToParcel methods, which do not read it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.basicInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(this.eventTraking, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(this.extraInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeString(this.dspId);
            dest.writeString(this.bidId);
            dest.writeString(this.outBidId);
            dest.writeInt(this.adType);
            dest.writeString(this.sessionId);
            dest.writeInt(this.sessionFlag);
        }

        /**
         * Leaves all three sub-objects null; decode with a non-null argument fills them.
         */
        public AdInfo() {
        }

        /**
         * Each readParcelable gets the loader of the expected class so that the class name written
         * by writeParcelable can be resolved; an object written as null reads back as null.
         */
        protected AdInfo(Parcel in) {
            this.basicInfo = in.readParcelable(BasicInfo.class.getClassLoader());
            this.eventTraking = in.readParcelable(EventTraking.class.getClassLoader());
            this.extraInfo = in.readParcelable(ExtraInfo.class.getClassLoader());
            this.dspId = in.readString();
            this.bidId = in.readString();
            this.outBidId = in.readString();
            this.adType = in.readInt();
            this.sessionId = in.readString();
            this.sessionFlag = in.readInt();
        }

        public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
            @Override
            public AdInfo createFromParcel(Parcel source) {
                return new AdInfo(source);
            }

            @Override
            public AdInfo[] newArray(int size) {
                return new AdInfo[size];
            }
        };
    }


    /*---------------------------------返回体内基础信息----------------------------------*/
    public static class BasicInfo extends BaseParseInfo implements Parcelable {

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public int getCurrency() {
            return currency;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        /**
         * NaN when decode found no usable price value, because optDouble returns NaN for a missing
         * or non-numeric key.
         */
        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getOriginalityId() {
            return originalityId;
        }

        public void setOriginalityId(String originalityId) {
            this.originalityId = originalityId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public void setAdDesc(String adDesc) {
            this.adDesc = adDesc;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        // KEY
        private static final String CHARGE_TYPE_KEY = "chargeType";
        private static final String CURRENCY_KEY = "currency";
        private static final String PRICE_KEY = "price";
        private static final String AD_ID_KEY = "adId";
        private static final String AD_UNIT_ID_KEY = "adUnitId";
        private static final String ORIGINALITY_ID_KEY = "originalityId";
        private static final String AD_NAME_KEY = "adName";
        private static final String AD_DESC_KEY = "adDesc";
        private static final String TARGET_URL_KEY = "targetUrl";
        private static final String JUMP_TYPE_KEY = "jumpType";
        private static final String DEEP_LINK_KEY = "deepLink";
        private static final String PACKAGE_NAME_KEY = "packageName";
        private static final String ICON_URL_KEY = "iconUrl";

        /**
         * chargeType, currency and jumpType are stored as the raw integers from the JSON, with no
         * range check.
         */
        private int chargeType;
        private int currency;
        /**
         * A float, so decode narrows the JSON double; for example 0.1 becomes 0.1f, which widens
         * back to 0.10000000149011612 when encode passes it to put.
         */
        private float price;
        private String adId;
        private String adUnitId;
        private String originalityId;
        private String adName;
        private String adDesc;
        private String targetUrl;
        private int jumpType;
        private String deepLink;
        private String packageName;
        private String iconUrl;


        /**
         * A null argument leaves all fields unchanged. Missing keys give 0 for ints, an empty
         * string for strings and NaN for price.
         */
        @Override
        public void decode(JSONObject data) {
            if (null != data) {
                this.chargeType = data.optInt(CHARGE_TYPE_KEY);
                this.currency = data.optInt(CURRENCY_KEY);
                this.price = (float) data.optDouble(PRICE_KEY);
                this.adId = data.optString(AD_ID_KEY);
                this.adUnitId = data.optString(AD_UNIT_ID_KEY);
                this.originalityId = data.optString(ORIGINALITY_ID_KEY);
                this.adName = data.optString(AD_NAME_KEY);
                this.adDesc = data.optString(AD_DESC_KEY);
                this.targetUrl = data.optString(TARGET_URL_KEY);
                this.jumpType = data.optInt(JUMP_TYPE_KEY);
                this.deepLink = data.optString(DEEP_LINK_KEY);
                this.packageName = data.optString(PACKAGE_NAME_KEY);
                this.iconUrl = data.optString(ICON_URL_KEY);
            }
        }

        /**
         * Key names match the ones decode reads, so the output decodes back to the same values; a
         * NaN price is left out, and decoding that output gives NaN again.
         */
        @Override
        public JSONObject encode(Object var) {
            JSONObject result = new JSONObject();
            try {
                result.put(CHARGE_TYPE_KEY, chargeType);
                result.put(CURRENCY_KEY, currency);
                // JSONObject.put throws a JSONException for NaN; without this check that exception
                // would skip every put after this one. Example: a BasicInfo decoded from {} has
                // price NaN, so its encoded form has no price key but still has all the other
                // keys.
                if (!Float.isNaN(price)) {
                    result.put(PRICE_KEY, price);
                }
                result.put(AD_ID_KEY, adId);
                result.put(AD_UNIT_ID_KEY, adUnitId);
                result.put(ORIGINALITY_ID_KEY, originalityId);
                result.put(AD_NAME_KEY, adName);
                result.put(AD_DESC_KEY, adDesc);
                result.put(TARGET_URL_KEY, targetUrl);
                result.put(JUMP_TYPE_KEY, jumpType);
                result.put(DEEP_LINK_KEY, deepLink);
                result.put(PACKAGE_NAME_KEY, packageName);
                result.put(ICON_URL_KEY, iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Writes the thirteen fields in declaration order, and BasicInfo(Parcel) reads them back
         * in the same order. The float is written as is, so a NaN price passes through the parcel
         * unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.chargeType);
            dest.writeInt(this.currency);
            dest.writeFloat(this.price);
            dest.writeString(this.adId);
            dest.writeString(this.adUnitId);
            dest.writeString(this.originalityId);
            dest.writeString(this.adName);
            dest.writeString(this.adDesc);
            dest.writeString(this.targetUrl);
            dest.writeInt(this.jumpType);
            dest.writeString(this.deepLink);
            dest.writeString(this.packageName);
            dest.writeString(this.iconUrl);
        }

        public BasicInfo() {
        }

        protected BasicInfo(Parcel in) {
            this.chargeType = in.readInt();
            this.currency = in.readInt();
            this.price = in.readFloat();
            this.adId = in.readString();
            this.adUnitId = in.readString();
            this.originalityId = in.readString();
            this.adName = in.readString();
            this.adDesc = in.readString();
            this.targetUrl = in.readString();
            this.jumpType = in.readInt();
            this.deepLink = in.readString();
            this.packageName = in.readString();
            this.iconUrl = in.readString();
        }

        /**
         * readParcelable in AdInfo(Parcel) reaches this field through the class name that
         * writeParcelable stored.
         */
        public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
            @Override
            public BasicInfo createFromParcel(Parcel source) {
                return new BasicInfo(source);
            }

            @Override
            public BasicInfo[] newArray(int size) {
                return new BasicInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /*---------------------------------返回体内上报事件集合----------------------------------*/
    public static class EventTraking extends BaseParseInfo implements Parcelable {

        /**
         * Null when decode saw no non-empty reportDataClickUrl array.
         */
        public List<String> getClickUrls() {
            return clickUrls;
        }

        public void setClickUrls(List<String> clickUrls) {
            this.clickUrls = clickUrls;
        }

        public List<String> getShowUrls() {
            return showUrls;
        }

        public void setShowUrls(List<String> showUrls) {
            this.showUrls = showUrls;
        }

        public List<String> getHtmlCloseUrls() {
            return htmlCloseUrls;
        }

        public void setHtmlCloseUrls(List<String> htmlCloseUrls) {
            this.htmlCloseUrls = htmlCloseUrls;
        }

        public List<String> getVideoEndUrls() {
            return videoEndUrls;
        }

        public void setVideoEndUrls(List<String> videoEndUrls) {
            this.videoEndUrls = videoEndUrls;
        }

        /**
         * JSON names of the four URL arrays; decode and encode use the same four names.
         */
        private static final String REPORT_DATA_CLICK_URL_KEY = "reportDataClickUrl";
        private static final String REPORT_DATA_SHOW_URL_KEY = "reportDataShowUrl";
        private static final String REPORT_DATA_HTML_CLOSE_URL_KEY = "reportDataHtmlCloseUrl";
        private static final String REPORT_DATA_VIDEO_END_URL_KEY = "reportDataVideoEndUrl";

        /**
         * Each list stays null rather than empty when its array is missing or empty. Because
         * encode also leaves out empty lists, an empty array does not survive a JSON round trip.
         */
        private List<String> clickUrls;
        private List<String> showUrls;
        private List<String> htmlCloseUrls;
        private List<String> videoEndUrls;


        /**
         * All four arrays are handled the same way: only a present, non-empty array replaces its
         * list, and otherwise the previous value stays. Example on a fresh instance:
         * {"reportDataShowUrl":["a","b"],"reportDataClickUrl":[]} sets showUrls to [a, b] and
         * leaves clickUrls null.
         */
        @Override
        public void decode(JSONObject data) {
            if (null != data) {
                JSONArray arrayJA = data.optJSONArray(REPORT_DATA_CLICK_URL_KEY);
                if (null != arrayJA && arrayJA.length() > 0) {
                    this.clickUrls = new ArrayList<>();
                    for (int i = 0, length = arrayJA.length(); i < length; i++) {
                        // optString(i) converts an element that is not a string to its string form
                        // instead of skipping it, so the list has one entry for each array
                        // element.
                        this.clickUrls.add(arrayJA.optString(i));
                    }
                }
                // arrayJA is reused for each key; every lookup replaces it before the null and
                // length check.
                arrayJA = data.optJSONArray(REPORT_DATA_SHOW_URL_KEY);
                if (null != arrayJA && arrayJA.length() > 0) {
                    this.showUrls = new ArrayList<>();
                    for (int i = 0, length = arrayJA.length(); i < length; i++) {
                        this.showUrls.add(arrayJA.optString(i));
                    }
                }

                arrayJA = data.optJSONArray(REPORT_DATA_HTML_CLOSE_URL_KEY);
                if (null != arrayJA && arrayJA.length() > 0) {
                    this.htmlCloseUrls = new ArrayList<>();
                    for (int i = 0, length = arrayJA.length(); i < length; i++) {
                        this.htmlCloseUrls.add(arrayJA.optString(i));
                    }
                }
                arrayJA = data.optJSONArray(REPORT_DATA_VIDEO_END_URL_KEY);
                if (null != arrayJA && arrayJA.length() > 0) {
                    this.videoEndUrls = new ArrayList<>();
                    for (int i = 0, length = arrayJA.length(); i < length; i++) {
                        this.videoEndUrls.add(arrayJA.optString(i));
                    }
                }
            }
        }

        /**
         * Each list is copied into a new array in its own order, under the same key that decode
         * reads, so encoding and then decoding gives back the same non-empty lists.
         */
        @Override
        public JSONObject encode(Object var) {
            JSONObject result = new JSONObject();
            try {
                if (null != clickUrls && !clickUrls.isEmpty()) {
                    JSONArray clickUrlJA = new JSONArray();
                    for (String url : clickUrls) {
                        clickUrlJA.put(url);
                    }
                    result.put(REPORT_DATA_CLICK_URL_KEY, clickUrlJA);
                }

                if (null != showUrls && !showUrls.isEmpty()) {
                    JSONArray showUrlJA = new JSONArray();
                    for (String url : showUrls) {
                        showUrlJA.put(url);
                    }
                    result.put(REPORT_DATA_SHOW_URL_KEY, showUrlJA);
                }

                if (null != htmlCloseUrls && !htmlCloseUrls.isEmpty()) {
                    JSONArray htmlCloseUrlJA = new JSONArray();
                    for (String url : htmlCloseUrls) {
                        htmlCloseUrlJA.put(url);
                    }
                    result.put(REPORT_DATA_HTML_CLOSE_URL_KEY, htmlCloseUrlJA);
                }

                if (null != videoEndUrls && !videoEndUrls.isEmpty()) {
                    JSONArray videoEndUrlJA = new JSONArray();
                    for (String url : videoEndUrls) {
                        videoEndUrlJA.put(url);
                    }
                    result.put(REPORT_DATA_VIDEO_END_URL_KEY, videoEndUrlJA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeStringList writes a marker for a null list that createStringArrayList turns back
         * into null, so across a parcel null and empty lists stay distinct, unlike the JSON path.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.clickUrls);
            dest.writeStringList(this.showUrls);
            dest.writeStringList(this.htmlCloseUrls);
            dest.writeStringList(this.videoEndUrls);
        }

        public EventTraking() {
        }

        /**
         * Reads the four lists in the order they were written; each non-null one comes back as a
         * new ArrayList.
         */
        protected EventTraking(Parcel in) {
            this.clickUrls = in.createStringArrayList();
            this.showUrls = in.createStringArrayList();
            this.htmlCloseUrls = in.createStringArrayList();
            this.videoEndUrls = in.createStringArrayList();
        }

        public static final Creator<EventTraking> CREATOR = new Creator<EventTraking>() {
            @Override
            public EventTraking createFromParcel(Parcel source) {
                return new EventTraking(source);
            }

            @Override
            public EventTraking[] newArray(int size) {
                return new EventTraking[size];
            }
        };
    }


    /*---------------------------------返回体内额外信息----------------------------------*/
    public static class ExtraInfo extends BaseParseInfo implements Parcelable {

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        /**
         * Read from the JSON key isShowMuteButton; false when the key is absent.
         */
        public boolean isMuteButtonShown() {
            return muteButtonShown;
        }

        public void setMuteButtonShown(boolean muteButtonShown) {
            this.muteButtonShown = muteButtonShown;
        }

        public boolean isCloseButtonShown() {
            return closeButtonShown;
        }

        public void setCloseButtonShown(boolean closeButtonShown) {
            this.closeButtonShown = closeButtonShown;
        }

        public boolean isDownloadButtonShown() {
            return downloadButtonShown;
        }

        public void setDownloadButtonShown(boolean downloadButtonShown) {
            this.downloadButtonShown = downloadButtonShown;
        }

        public boolean isProgressButtonShown() {
            return progressButtonShown;
        }

        public void setProgressButtonShown(boolean progressButtonShown) {
            this.progressButtonShown = progressButtonShown;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public String getOriginalityTitle() {
            return originalityTitle;
        }

        public void setOriginalityTitle(String originalityTitle) {
            this.originalityTitle = originalityTitle;
        }

        public String getOriginalityDesc() {
            return originalityDesc;
        }

        public void setOriginalityDesc(String originalityDesc) {
            this.originalityDesc = originalityDesc;
        }

        public String getBorder() {
            return border;
        }

        public void setBorder(String border) {
            this.border = border;
        }

        public boolean isCloseButtonDelayShow() {
            return closeButtonDelayShow;
        }

        public void setCloseButtonDelayShow(boolean closeButtonDelayShow) {
            this.closeButtonDelayShow = closeButtonDelayShow;
        }

        /**
         * The raw long from the JSON; this class does no unit conversion on it, nor on
         * playInterval, waitTime or showTime.
         */
        public long getCloseButtonDelayShowTimes() {
            return closeButtonDelayShowTimes;
        }

        public void setCloseButtonDelayShowTimes(long closeButtonDelayShowTimes) {
            this.closeButtonDelayShowTimes = closeButtonDelayShowTimes;
        }

        public String getAdSubType() {
            return adSubType;
        }

        public void setAdSubType(String adSubType) {
            this.adSubType = adSubType;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getBoutiqueLabelUrl() {
            return boutiqueLabelUrl;
        }

        public void setBoutiqueLabelUrl(String boutiqueLabelUrl) {
            this.boutiqueLabelUrl = boutiqueLabelUrl;
        }

        public String getCloseButtonUrl() {
            return closeButtonUrl;
        }

        public void setCloseButtonUrl(String closeButtonUrl) {
            this.closeButtonUrl = closeButtonUrl;
        }

        public long getPlayInterval() {
            return playInterval;
        }

        public void setPlayInterval(long playInterval) {
            this.playInterval = playInterval;
        }

        public int getAnimationEffect() {
            return animationEffect;
        }

        public void setAnimationEffect(int animationEffect) {
            this.animationEffect = animationEffect;
        }

        public boolean isSkipButtonShown() {
            return skipButtonShown;
        }

        public void setSkipButtonShown(boolean skipButtonShown) {
            this.skipButtonShown = skipButtonShown;
        }

        public boolean isCountdownShown() {
            return countdownShown;
        }

        public void setCountdownShown(boolean countdownShown) {
            this.countdownShown = countdownShown;
        }

        public long getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(long waitTime) {
            this.waitTime = waitTime;
        }

        public long getShowTime() {
            return showTime;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public String getActionText() {
            return actionText;
        }

        public void setActionText(String actionText) {
            this.actionText = actionText;
        }

        public int getScore() {
            return score;
        }

        /** Message shown instead of downloading when the ad's download is switched off. */
        public String getDownloadTips() {
            return downloadTips;
        }

        public void setDownloadTips(String downloadTips) {
            this.downloadTips = downloadTips;
        }

        public void setScore(int score) {
            this.score = score;
        }

        // KEY
        private static final String VIDEO_URL_KEY = "videoUrl";
        /**
         * Most boolean keys use an isShow prefix that the field names drop, so a search by field
         * name will not find the JSON key.
         */
        private static final String HTML_URL_KEY = "htmlUrl";
        private static final String IS_SHOW_MUTE_BUTTON_KEY = "isShowMuteButton";
        private static final String IS_SHOW_CLOSE_BUTTON_KEY = "isShowCloseButton";
        private static final String IS_SHOW_DOWNLOAD_BUTTON_KEY = "isShowDownloadButton";
        private static final String IS_SHOW_PROGRESS_BUTTON_KEY = "isShowProgressButton";
        private static final String IMG_URLS_KEY = "imgUrls";
        private static final String ORIGINALITY_TITLE_KEY = "originalityTitle";
        private static final String ORIGINALITY_DESC_KEY = "originalityDesc";
        private static final String BORDER_KEY = "border";
        private static final String IS_CLOSE_BUTTON_DELAY_SHOW_KEY = "isCloseButtonDelayShow";
        private static final String CLOSE_BUTTON_DELAY_SHOW_TIMES_KEY = "closeButtonDelayShowTimes";
        private static final String AD_SUB_TYPE_KEY = "adSubType";
        private static final String APP_NAME_KEY = "appName";
        private static final String BOUTIQUE_LABEL_URL_KEY = "boutiqueLabelUrl";
        private static final String CLOSE_BUTTON_URL_KEY = "closeButtonUrl";
        private static final String PLAY_INTERVAL_KEY = "playInterval";
        private static final String ANIMATION_EFFECT_KEY = "animationEffect";
        private static final String IS_SHOW_SKIP_BUTTON_KEY = "isShowSkipButton";
        /**
         * countdownShown is read from and written to the key spelled here; decode and encode both
         * use this constant, so changing it changes both sides.
         */
        private static final String I_SHOW_COUNTDOWN_KEY = "iShowCountdown";
        private static final String WAIT_TIME_KEY = "waitTime";
        private static final String SHOW_TIME_KEY = "showTime";
        private static final String ACTION_TEXT_KEY = "actionText";
        private static final String SCORE_KEY = "score";
        private static final String DOWNLOAD_TIPS_KEY = "downloadTips";

        /**
         * After decode, strings default to empty, booleans to false and numbers to 0; imgUrls
         * alone stays null when its array is missing or empty.
         */
        private String videoUrl;
        private String htmlUrl;
        private boolean muteButtonShown;
        private boolean closeButtonShown;
        private boolean downloadButtonShown;
        private boolean progressButtonShown;
        private List<String> imgUrls;
        private String originalityTitle;
        private String originalityDesc;
        private String border;
        private boolean closeButtonDelayShow;
        private long closeButtonDelayShowTimes;
        private String adSubType;
        private String appName;
        private String boutiqueLabelUrl;
        private String closeButtonUrl;
        private long playInterval;
        private int animationEffect;
        private boolean skipButtonShown;
        private boolean countdownShown;
        private long waitTime;
        private long showTime;
        private String actionText;
        private int score;
        private String downloadTips;


        /**
         * A null argument leaves every field unchanged. Example:
         * {"isShowCloseButton":true,"waitTime":3000} gives closeButtonShown true and waitTime
         * 3000, with every other string empty, boolean false and number 0, and imgUrls left as
         * before.
         */
        @Override
        public void decode(JSONObject data) {
            if (null != data) {
                this.videoUrl = data.optString(VIDEO_URL_KEY);
                this.htmlUrl = data.optString(HTML_URL_KEY);
                this.muteButtonShown = data.optBoolean(IS_SHOW_MUTE_BUTTON_KEY);
                this.closeButtonShown = data.optBoolean(IS_SHOW_CLOSE_BUTTON_KEY);
                this.downloadButtonShown = data.optBoolean(IS_SHOW_DOWNLOAD_BUTTON_KEY);
                this.progressButtonShown = data.optBoolean(IS_SHOW_PROGRESS_BUTTON_KEY);
                // imgUrls follows the same rule as the lists in EventTraking: only a present,
                // non-empty array replaces it.
                JSONArray arrayJA = data.optJSONArray(IMG_URLS_KEY);
                if (null != arrayJA && arrayJA.length() > 0) {
                    this.imgUrls = new ArrayList<>();
                    for (int i = 0, length = arrayJA.length(); i < length; i++) {
                        this.imgUrls.add(arrayJA.optString(i));
                    }
                }
                this.originalityTitle = data.optString(ORIGINALITY_TITLE_KEY);
                this.originalityDesc = data.optString(ORIGINALITY_DESC_KEY);
                this.border = data.optString(BORDER_KEY);
                this.closeButtonDelayShow = data.optBoolean(IS_CLOSE_BUTTON_DELAY_SHOW_KEY);
                // optLong and optInt return 0 when the key is missing or its value cannot be read
                // as a number.
                this.closeButtonDelayShowTimes = data.optLong(CLOSE_BUTTON_DELAY_SHOW_TIMES_KEY);
                this.adSubType = data.optString(AD_SUB_TYPE_KEY);
                this.appName = data.optString(APP_NAME_KEY);
                this.boutiqueLabelUrl = data.optString(BOUTIQUE_LABEL_URL_KEY);
                this.closeButtonUrl = data.optString(CLOSE_BUTTON_URL_KEY);
                this.playInterval = data.optLong(PLAY_INTERVAL_KEY);
                this.animationEffect = data.optInt(ANIMATION_EFFECT_KEY);
                this.skipButtonShown = data.optBoolean(IS_SHOW_SKIP_BUTTON_KEY);
                this.countdownShown = data.optBoolean(I_SHOW_COUNTDOWN_KEY);
                this.waitTime = data.optLong(WAIT_TIME_KEY);
                this.showTime = data.optLong(SHOW_TIME_KEY);
                this.actionText = data.optString(ACTION_TEXT_KEY);
                this.score = data.optInt(SCORE_KEY);
                this.downloadTips = data.optString(DOWNLOAD_TIPS_KEY);
            }
        }

        /**
         * result is assigned before any put, so an exception in a later put still returns the
         * fields put so far. A null string field leaves its key out, and imgUrls is written only
         * when it is non-empty.
         */
        @Override
        public JSONObject encode(Object var) {
            JSONObject result = null;
            try {
                result = new JSONObject();
                result.put(VIDEO_URL_KEY, videoUrl);
                result.put(HTML_URL_KEY, htmlUrl);
                result.put(IS_SHOW_MUTE_BUTTON_KEY, muteButtonShown);
                result.put(IS_SHOW_CLOSE_BUTTON_KEY, closeButtonShown);
                result.put(IS_SHOW_DOWNLOAD_BUTTON_KEY, downloadButtonShown);
                result.put(IS_SHOW_PROGRESS_BUTTON_KEY, progressButtonShown);
                if (null != imgUrls && !imgUrls.isEmpty()) {
                    JSONArray imgUrlsJA = new JSONArray();
                    for (String url : imgUrls) {
                        imgUrlsJA.put(url);
                    }
                    result.put(IMG_URLS_KEY, imgUrlsJA);
                }
                result.put(ORIGINALITY_TITLE_KEY, originalityTitle);
                result.put(ORIGINALITY_DESC_KEY, originalityDesc);
                result.put(BORDER_KEY, border);
                result.put(IS_CLOSE_BUTTON_DELAY_SHOW_KEY, closeButtonDelayShow);
                result.put(CLOSE_BUTTON_DELAY_SHOW_TIMES_KEY, closeButtonDelayShowTimes);
                result.put(AD_SUB_TYPE_KEY, adSubType);
                result.put(APP_NAME_KEY, appName);
                result.put(BOUTIQUE_LABEL_URL_KEY, boutiqueLabelUrl);
                result.put(CLOSE_BUTTON_URL_KEY, closeButtonUrl);
                result.put(PLAY_INTERVAL_KEY, playInterval);
                result.put(ANIMATION_EFFECT_KEY, animationEffect);
                result.put(IS_SHOW_SKIP_BUTTON_KEY, skipButtonShown);
                result.put(I_SHOW_COUNTDOWN_KEY, countdownShown);
                result.put(WAIT_TIME_KEY, waitTime);
                result.put(SHOW_TIME_KEY, showTime);
                result.put(ACTION_TEXT_KEY, actionText);
                result.put(SCORE_KEY, score);
                result.put(DOWNLOAD_TIPS_KEY, downloadTips);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each boolean goes out as a single byte, 1 or 0, and the constructor turns any non-zero
         * byte back into true. The twenty-five values here must stay in the same order as the
         * reads in ExtraInfo(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.videoUrl);
            dest.writeString(this.htmlUrl);
            dest.writeByte(this.muteButtonShown ? (byte) 1 : (byte) 0);
            dest.writeByte(this.closeButtonShown ? (byte) 1 : (byte) 0);
            dest.writeByte(this.downloadButtonShown ? (byte) 1 : (byte) 0);
            dest.writeByte(this.progressButtonShown ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.imgUrls);
            dest.writeString(this.originalityTitle);
            dest.writeString(this.originalityDesc);
            dest.writeString(this.border);
            dest.writeByte(this.closeButtonDelayShow ? (byte) 1 : (byte) 0);
            dest.writeLong(this.closeButtonDelayShowTimes);
            dest.writeString(this.adSubType);
            dest.writeString(this.appName);
            dest.writeString(this.boutiqueLabelUrl);
            dest.writeString(this.closeButtonUrl);
            dest.writeLong(this.playInterval);
            dest.writeInt(this.animationEffect);
            dest.writeByte(this.skipButtonShown ? (byte) 1 : (byte) 0);
            dest.writeByte(this.countdownShown ? (byte) 1 : (byte) 0);
            dest.writeLong(this.waitTime);
            dest.writeLong(this.showTime);
            dest.writeString(this.actionText);
            dest.writeInt(this.score);
            dest.writeString(this.downloadTips);
        }

        public ExtraInfo() {
        }

        /**
         * Mirrors writeToParcel step for step; imgUrls is rebuilt with createStringArrayList,
         * which returns null when a null list was written.
         */
        protected ExtraInfo(Parcel in) {
            this.videoUrl = in.readString();
            this.htmlUrl = in.readString();
            this.muteButtonShown = in.readByte() != 0;
            this.closeButtonShown = in.readByte() != 0;
            this.downloadButtonShown = in.readByte() != 0;
            this.progressButtonShown = in.readByte() != 0;
            this.imgUrls = in.createStringArrayList();
            this.originalityTitle = in.readString();
            this.originalityDesc = in.readString();
            this.border = in.readString();
            this.closeButtonDelayShow = in.readByte() != 0;
            this.closeButtonDelayShowTimes = in.readLong();
            this.adSubType = in.readString();
            this.appName = in.readString();
            this.boutiqueLabelUrl = in.readString();
            this.closeButtonUrl = in.readString();
            this.playInterval = in.readLong();
            this.animationEffect = in.readInt();
            this.skipButtonShown = in.readByte() != 0;
            this.countdownShown = in.readByte() != 0;
            this.waitTime = in.readLong();
            this.showTime = in.readLong();
            this.actionText = in.readString();
            this.score = in.readInt();
            this.downloadTips = in.readString();
        }

        /**
         * readParcelable in AdInfo(Parcel) reaches this field through the class name that
         * writeParcelable stored.
         */
        public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel source) {
                return new ExtraInfo(source);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };
    }
}
