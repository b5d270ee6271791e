/*
 * Builds album records for a user from two protobuf responses: a single-album fetch or a
 * recommendation list. It also stores and restores them as JSON strings. Both protobuf paths first
 * copy the raw album fields. They then attach a profile built from user data fetched through RP,
 * and drop any album whose profile cannot be built, so parsed albums always carry a profile. Each
 * album also owns a TempData with view-side counters, which the JSON form does not store.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;

import app.core.DiandianProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianDianAlbum implements IPBParse<DianDianAlbum> {
    private static final String TAG = "DianDianAlbum";

    /**
     * Per-album counters for an intro step and a picture index. This is an inner (non-static)
     * class, so it reads the enclosing album's current picture list. An album rebuilt by fromJson
     * starts with both counters at 0.
     */
    public class TempData {
        private int introStep = 0;
        private int doudouIndex = 0;

        public int getIntroStep() {
            return introStep;
        }

        public void setIntroStep(int introStep) {
            this.introStep = introStep;
        }

        public void introStepNext() {
            introStep++;
        }

        public void doudouNext() {
            doudouIndex++;
        }

        public void doudouPre() {
            doudouIndex--;
        }

        /**
         * With needParse false, this returns the raw index, which may be negative or past the end.
         * Otherwise it clamps the index to the picture list. For example, with 3 pictures an index
         * of 5 gives 2 and an index of -1 gives 0. A null or empty list always gives 0.
         */
        public int getDoudouIndex(boolean needParse) {
            if (!needParse) {
                return doudouIndex;
            }
            if (getPictures() != null && !getPictures().isEmpty()) {
                if (doudouIndex < 0) {
                    return 0;
                } else {
                    return getPictures().size() - 1 >= doudouIndex ? doudouIndex : getPictures().size() - 1;
                }
            } else {
                return 0;
            }
        }

        public void setDoudouIndex(int doudouIndex) {
            this.doudouIndex = doudouIndex;
        }
    }

    private long user;
    private DiandianProfile profile;
    private int likeCount;
    private int feedCount;
    private List<String> pictures;
    private String extraInfo;
    private boolean isPhotoCoverReal;
    private long lastOfflineTime;
    private String location;

    private TempData tempData = new TempData();

    public long getUser() {
        return user;
    }

    @NonNull
    public DiandianProfile getProfile() {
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

    public void setPhotoCoverReal(boolean photoCoverReal) {
        isPhotoCoverReal = photoCoverReal;
    }

    public boolean isPhotoCoverReal() {
        return isPhotoCoverReal;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    @NonNull
    public TempData getTempData() {
        return tempData;
    }

    /**
     * Copies the raw album fields and leaves the profile unset, so callers must attach one.
     */
    private static DianDianAlbum parseFromPB(ImGameDianDian.DianDianAlbum rept) {
        if (rept == null) {
            return null;
        }
        DianDianAlbum album = new DianDianAlbum();
        // With no user in the message, the uid stays 0.
        if (rept.user != null) {
            album.user = rept.user.uid;
        }
        album.likeCount = rept.likeCount;
        album.feedCount = rept.feedCount;

        // Empty picture strings are skipped. A null picture array leaves pictures null rather than
        // empty.
        if (rept.pictures != null) {
            album.pictures = new ArrayList<>();
            for (String p : rept.pictures) {
                if (!TextUtils.isEmpty(p)) {
                    album.pictures.add(p);
                }
            }
        }

        album.extraInfo = rept.extraInfo;
        album.isPhotoCoverReal = rept.isPhotoCoverReal;
        album.lastOfflineTime = rept.lastOfflineTime;
        album.location = rept.location;

        return album;
    }

    /**
     * Only the first argument is read, and it must be a DianDianAlbumGetResponse. Any other type
     * gives null.
     */
    @Override
    public DianDianAlbum parsePb(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }

        DianDianAlbum album = null;
        if (args[0] instanceof ImGameDianDian.DianDianAlbumGetResponse) {
            ImGameDianDian.DianDianAlbumGetResponse response = (ImGameDianDian.DianDianAlbumGetResponse) args[0];
            album = parseFromPB(response.album);
            if (album != null) {
                //获取用户详情
                DiandianProfile diandianProfile = DiandianProfile.parseFromProfile(
                        RP.getUserProfile(album.user,
                                true));
                // If no profile can be built for the album's user, the whole album is discarded.
                if (diandianProfile != null) {
                    album.profile = diandianProfile;
                } else {
                    album = null;
                }
            }
        }

        return album;
    }

    /**
     * Parses a DianDianUserRecoResponse into albums that each have a profile. It returns null for
     * a bad argument, a missing album array, no parsable albums, or an empty or null profile
     * reply.
     */
    @Override
    public ArrayList<DianDianAlbum> parsePbArray(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }

        ArrayList<DianDianAlbum> result = null;
        if (args[0] instanceof ImGameDianDian.DianDianUserRecoResponse) {
            ImGameDianDian.DianDianUserRecoResponse response = (ImGameDianDian.DianDianUserRecoResponse) args[0];
            if (response.album != null) {
                // Albums are keyed by uid so that profiles, which come back in their own order,
                // can be matched to them. If the same uid appears twice, the later album replaces
                // the earlier one.
                LongSparseArray<DianDianAlbum> albumLongSparseArray = new LongSparseArray<>();
                List<Long> removeUids = new ArrayList<>();
                for (ImGameDianDian.DianDianAlbum album : response.album) {
                    DianDianAlbum a = parseFromPB(album);
                    if (a != null) {
                        albumLongSparseArray.put(a.getUser(), a);
                        removeUids.add(a.getUser());
                    }
                }
                // All uids are sent in one server request rather than one request per album.
                if (!removeUids.isEmpty()) {
                    List<Profile> profiles = RP.getUserDetailProfilesFromServer(removeUids);
                    if (profiles != null && !profiles.isEmpty()) {
                        result = new ArrayList<>();
                        // The result follows the order of the returned profiles, not the order of
                        // the albums in the response. Profiles with no matching album are ignored.
                        for (Profile p : profiles) {
                            DiandianProfile diandianProfile = DiandianProfile.parseFromProfile(p);
                            if (diandianProfile != null) {
                                DianDianAlbum a = albumLongSparseArray.get(diandianProfile.getUserId());
                                if (a != null) {
                                    a.profile = diandianProfile;
                                    result.add(a);
                                }
                            }
                        }

                        // This logs when some albums got no profile. Duplicate uids also trigger
                        // it: two entries for one uid give removeUids a size of 2 but at most 1
                        // result.
                        if (result.size() < removeUids.size()) {
                            MyLog.e(TAG, result.size() + "/" + removeUids.size());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Writes every stored field except TempData, with the profile nested as its own JSON. Returns
     * null if any put fails.
     */
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", user);
            jsonObject.put("profile", profile.toJson());
            jsonObject.put("likeCount", likeCount);
            jsonObject.put("feedCount", feedCount);

            // A null or empty picture list writes no "pictures" key, and fromJson reads that back
            // as a null list.
            if (pictures != null && !pictures.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String pic : pictures) {
                    array.put(pic);
                }
                jsonObject.put("pictures", array);
            }
            // With org.json, putting a null string removes the key, and optString then reads it
            // back as an empty string rather than null.
            jsonObject.put("extraInfo", extraInfo);
            jsonObject.put("isPhotoCoverReal", isPhotoCoverReal);
            jsonObject.put("lastOfflineTime", lastOfflineTime);
            jsonObject.put("location", location);

            return jsonObject.toString();
        } catch (JSONException e) {
            MyLog.e("DiandianProfile", e.getMessage());
            return null;
        }
    }

    /**
     * Rebuilds an album from toJsonStr output. Returns null for an empty input, malformed JSON, or
     * a profile that cannot be rebuilt. Missing numeric fields default to 0 and a missing boolean
     * to false.
     */
    public static DianDianAlbum fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                DianDianAlbum prompt = new DianDianAlbum();
                prompt.user = obj.optLong("user");
                prompt.profile = DiandianProfile.fromJson(obj.optString("profile"));
                // A profile is required here, matching the protobuf paths.
                if (prompt.profile == null) {
                    return null;
                }
                prompt.likeCount = obj.optInt("likeCount");
                prompt.feedCount = obj.optInt("feedCount");

                // A picture element that is not a string throws JSONException, and the whole parse
                // then returns null.
                JSONArray picArr = obj.optJSONArray("pictures");
                if (picArr != null && picArr.length() > 0) {
                    prompt.pictures = new ArrayList<>();
                    for (int i = 0; i < picArr.length(); i++) {
                        prompt.pictures.add(picArr.getString(i));
                    }
                }

                prompt.extraInfo = obj.optString("extraInfo");
                prompt.isPhotoCoverReal = obj.optBoolean("isPhotoCoverReal");
                prompt.lastOfflineTime = obj.optLong("lastOfflineTime");
                prompt.location = obj.optString("location");

                return prompt;
            } catch (JSONException e) {
                MyLog.e("DianDianPromptData:", e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }
}
