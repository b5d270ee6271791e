/*
 * Models one user's album card: user id, display profile, like and feed counts, picture URLs and a
 * few extra fields. Server messages arrive through parseResponse, for a single album, or
 * parsePbArray, for a recommendation list. Both decode albums with fromPb and then attach a
 * DianDianProfile loaded through RelationUtils, dropping any album whose profile cannot be loaded.
 * toJson and fromJson round-trip the same fields, with the profile nested as a string. Each
 * instance also owns a PictureIndex, which tracks a browsing position over its own picture list.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianDianAlbumData implements PbParser {
    private long userId;
    /**
     * Set by parseResponse, parsePbArray or fromJson. fromPb on its own never sets it.
     */
    private DianDianProfile profile;
    private int likeCount;
    private int feedCount;
    private List<String> pictures;
    private String extraInfo;
    private boolean isPhotoCoverReal;
    private long lastOfflineTime;
    private String location;

    /**
     * One per album. As an inner class it reads this album's pictures directly, so setPictures
     * changes what resolveIndex clamps against.
     */
    private PictureIndex pictureIndex = new PictureIndex();

    public long getUserId() {
        return userId;
    }

    @NonNull
    public DianDianProfile getProfile() {
        return profile;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public String getLocation() {
        return location;
    }

    public void setPhotoCoverReal(boolean isPhotoCoverReal) {
        this.isPhotoCoverReal = isPhotoCoverReal;
    }

    public boolean isPhotoCoverReal() {
        return isPhotoCoverReal;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    @NonNull
    public PictureIndex getPictureIndex() {
        return pictureIndex;
    }

    /**
     * Leaves userId at 0 when the message has no user. It drops null or empty picture strings, so
     * ["a", "", "b"] becomes ["a", "b"]. A null picture array leaves pictures null rather than
     * empty. The profile is left unset.
     */
    private static DianDianAlbumData fromPb(ImGameDianDian.DianDianAlbum pb) {
        if (pb == null) {
            return null;
        }
        DianDianAlbumData data = new DianDianAlbumData();
        if (pb.user != null) {
            data.userId = pb.user.uid;
        }
        data.likeCount = pb.likeCount;
        data.feedCount = pb.feedCount;
        if (pb.pictures != null) {
            data.pictures = new ArrayList<>();
            for (String picture : pb.pictures) {
                if (!TextUtils.isEmpty(picture)) {
                    data.pictures.add(picture);
                }
            }
        }
        data.extraInfo = pb.extraInfo;
        data.isPhotoCoverReal = pb.isPhotoCoverReal;
        data.lastOfflineTime = pb.lastOfflineTime;
        data.location = pb.location;

        return data;
    }

    /**
     * Only accepts a DianDianAlbumGetResponse as the first argument. Returns null for any other
     * input, for a missing album, or when no profile loads for the album's user, so a non-null
     * result always carries a profile.
     */
    public DianDianAlbumData parseResponse(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameDianDian.DianDianAlbumGetResponse) {
                DianDianAlbumData data = fromPb(((ImGameDianDian.DianDianAlbumGetResponse) objects[0]).album);
                if (data != null) {
                    DianDianProfile profile = DianDianProfile.fromFeed(RelationUtils
                            .getProfileData(data.getUserId(), true));
                    if (profile != null) {
                        data.profile = profile;
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Follows the same null rules as parseResponse.
     */
    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    /**
     * Turns a DianDianUserRecoResponse into albums with profiles attached. Profiles are fetched in
     * one batch call, and the result follows the order of the returned profile list, not the order
     * of the albums. Returns null for any other input, a missing album array, no decodable albums,
     * or an empty profile list.
     */
    @Override
    public ArrayList<DianDianAlbumData> parsePbArray(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameDianDian.DianDianUserRecoResponse) {
                ImGameDianDian.DianDianUserRecoResponse response = (ImGameDianDian.DianDianUserRecoResponse) objects[0];
                if (response.album != null) {
                    // Maps each user id to its album so that each returned profile can find its
                    // album. When a user id repeats, the later album replaces the earlier one in
                    // the map, but the id is still added to userIdList twice.
                    LongSparseArray<DianDianAlbumData> array = new LongSparseArray<>();
                    List<Long> userIdList = new ArrayList<>();
                    for (ImGameDianDian.DianDianAlbum pb : response.album) {
                        DianDianAlbumData data = DianDianAlbumData.fromPb(pb);
                        if (data != null) {
                            array.put(data.getUserId(), data);
                            userIdList.add(data.getUserId());
                        }
                    }
                    // Skips the batch lookup when no album decoded.
                    if (!userIdList.isEmpty()) {
                        List<UserProfile> feedList = RelationUtils.getProfileDataList(userIdList);
                        // A null or empty profile list gives null, not an empty list.
                        if (feedList != null && !feedList.isEmpty()) {
                            ArrayList<DianDianAlbumData> dataList = new ArrayList<>();
                            for (UserProfile feed : feedList) {
                                DianDianProfile profile = DianDianProfile.fromFeed(feed);
                                // Profiles that don't match any album are skipped.
                                if (profile != null) {
                                    DianDianAlbumData data = array.get(profile.getUserId());
                                    if (data != null) {
                                        data.profile = profile;
                                        dataList.add(data);
                                    }
                                }
                            }
                            // Logs a shortfall when albums had no matching profile. For example, 3
                            // albums with 2 profiles logs "2/3" and still returns the 2 albums.
                            if (dataList.size() < userIdList.size()) {
                                Logger.error("DianDianAlbum", dataList.size() + "/" + userIdList.size());
                            }
                            return dataList;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires profile to be set, since its toJson is called directly. The profile is stored as a
     * nested JSON string. The pictures key is written only when the list is non-empty, which
     * fromJson reads back as null. Returns null on JSONException.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("user", userId);
            json.put("profile", profile.toJson());
            json.put("likeCount", likeCount);
            json.put("feedCount", feedCount);
            if (pictures != null && !pictures.isEmpty()) {
                JSONArray picArray = new JSONArray();
                for (String pic : pictures) {
                    picArray.put(pic);
                }
                json.put("pictures", picArray);
            }
            json.put("extraInfo", extraInfo);
            json.put("isPhotoCoverReal", isPhotoCoverReal);
            json.put("lastOfflineTime", lastOfflineTime);
            json.put("location", location);
            return json.toString();
        } catch (JSONException le) {
            Logger.error("DiandianProfile", le.getMessage());
        }
        return null;
    }

    /**
     * Reverses toJson. Returns null for null or empty input, malformed JSON, or a profile that is
     * missing or fails to parse. Missing numbers default to 0 and missing strings to the empty
     * string.
     */
    public static DianDianAlbumData fromJson(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                DianDianAlbumData data = new DianDianAlbumData();
                data.userId = json.optLong("user");
                data.profile = DianDianProfile.fromJson(json.optString("profile"));
                if (data.profile == null) {
                    return null;
                }
                data.likeCount = json.optInt("likeCount");
                data.feedCount = json.optInt("feedCount");
                JSONArray picArray = json.optJSONArray("pictures");
                if (picArray != null && picArray.length() > 0) {
                    data.pictures = new ArrayList<>();
                    for (int i = 0; i < picArray.length(); ++i) {
                        data.pictures.add(picArray.getString(i));
                    }
                }
                data.extraInfo = json.optString("extraInfo");
                data.isPhotoCoverReal = json.optBoolean("isPhotoCoverReal");
                data.lastOfflineTime = json.optLong("lastOfflineTime");
                data.location = json.optString("location");
                return data;
            } catch (JSONException e) {
                Logger.error("DianDianPromptData:", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Holds two separate counters. index is moved by setIndex and next; count is moved by
     * increaseCount, decreaseCount and setCount. Only count feeds resolveIndex.
     */
    public class PictureIndex {
        private int index = 0;
        private int count = 0;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void next() {
            ++index;
        }

        public void increaseCount() {
            count++;
        }

        public void decreaseCount() {
            count--;
        }

        /**
         * With clamping, it maps count to a valid position in pictures. It gives 0 when there are
         * no pictures or count is negative, and otherwise the smaller of count and size - 1. With
         * 3 pictures, count 5 gives 2, count -1 gives 0, and count 1 gives 1. Without clamping,
         * count comes back as it is and may be out of range.
         */
        public int resolveIndex(boolean clampIndex) {
            if (clampIndex) {
                if (getPictures() == null || getPictures().isEmpty()) {
                    return 0;
                } else if (count < 0) {
                    return 0;
                } else if (getPictures().size() - 1 >= count) {
                    return count;
                } else {
                    return getPictures().size() - 1;
                }
            } else {
                return count;
            }
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
