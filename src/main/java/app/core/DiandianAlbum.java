/*
 * Turns server album protos into DiandianAlbum objects, attaches a DiandianProfile looked up
 * through RelationUtils, and round-trips the pair through JSON. parsePbItem handles a single album
 * get response and parsePbArray a recommendation response; both build albums with fromProto and
 * drop any album whose profile cannot be found. toJson and fromJson use the same keys, so a string
 * written by one can be read back by the other. The inner AlbumCursor keeps a count and a picture
 * index for its enclosing album and reads that album's picture list to clamp the index.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiandianAlbum implements PbParser{

    private static final String TAG = "DianDianAlbum";

    /**
     * Taken from the proto's user; it stays 0 when the proto has no user, and the profile lookup
     * then runs with 0.
     */
    private long userId;
    /**
     * Every album returned by parsePbItem, parsePbArray or fromJson has this set, because those
     * methods return null or skip the album when no profile is found.
     */
    private DiandianProfile profile;
    private int likeCount;
    private int feedCount;
    /**
     * Null when the source had no list; when built from a proto, empty entries are dropped.
     */
    private List<String> pictures;
    private String extraInfo;
    private boolean photoCoverReal;
    private long lastOfflineTime;
    /**
     * Not written to JSON, so an album from fromJson starts with a fresh cursor at count 0 and
     * index 0.
     */
    private AlbumCursor cursor = new AlbumCursor();
    private String location;

    @Override
    public Object parsePb(Object[] params) {
        return parsePbItem(params);
    }

    public long getUserId() {
        return userId;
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
        this.photoCoverReal = photoCoverReal;
    }

    public boolean isPhotoCoverReal() {
        return photoCoverReal;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    @NonNull
    public AlbumCursor getCursor() {
        return cursor;
    }

    /**
     * Copies proto fields one for one and leaves profile unset for the caller to attach; a null
     * proto gives null.
     */
    private static DiandianAlbum fromProto(ImGameDianDian.DianDianAlbum album) {
        if (album == null) {
            return null;
        }
        DiandianAlbum albumData = new DiandianAlbum();
        if (album.user != null) {
            albumData.userId = album.user.uid;
        }
        albumData.likeCount = album.likeCount;
        albumData.feedCount = album.feedCount;
        // A null proto list leaves pictures null rather than empty; otherwise empty or null URLs
        // are skipped, so three entries with one empty string give a list of two.
        if (album.pictures != null) {
            albumData.pictures = new ArrayList<>();
            for (String image : album.pictures) {
                if (!TextUtils.isEmpty(image)) {
                    albumData.pictures.add(image);
                }
            }
        }
        albumData.extraInfo = album.extraInfo;
        albumData.photoCoverReal = album.isPhotoCoverReal;
        albumData.lastOfflineTime = album.lastOfflineTime;
        albumData.location = album.location;
        return albumData;
    }

    /**
     * Only the first argument is read, and it must be a DianDianAlbumGetResponse; any other input,
     * a null album in the response or a failed profile lookup gives null.
     */
    public DiandianAlbum parsePbItem(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameDianDian.DianDianAlbumGetResponse) {
                ImGameDianDian.DianDianAlbumGetResponse response = (ImGameDianDian.DianDianAlbumGetResponse) params[0];
                DiandianAlbum album = fromProto(response.album);
                if (album != null) {
                    DiandianProfile profile = DiandianProfile.fromProfile(RelationUtils.getProfileData(album.userId, true));
                    if (profile != null) {
                        album.profile = profile;
                        return album;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList<DiandianAlbum> parsePbArray(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameDianDian.DianDianUserRecoResponse) {
                ImGameDianDian.DianDianUserRecoResponse response = (ImGameDianDian.DianDianUserRecoResponse) params[0];
                if (response.album != null) {
                    // Keyed by user id, so two albums for the same user collapse into the later
                    // one while ids still lists that id twice.
                    LongSparseArray<DiandianAlbum> albumMap = new LongSparseArray();
                    List<Long> ids = new ArrayList<>();
                    for (ImGameDianDian.DianDianAlbum backendAlbum : response.album) {
                        DiandianAlbum album = fromProto(backendAlbum);
                        if (album != null) {
                            albumMap.put(album.getUserId(), album);
                            ids.add(album.getUserId());
                        }
                    }
                    // A response whose albums are all null produces no ids and ends in null.
                    if (!ids.isEmpty()) {
                        List<UserProfile> profiles = RelationUtils.getProfileDataList(ids);
                        // A missing or empty profile list drops every album and returns null
                        // instead of an empty list.
                        if (profiles == null || profiles.isEmpty()) {
                            return null;
                        }
                        ArrayList<DiandianAlbum> albums = new ArrayList<>();
                        for (UserProfile profile : profiles) {
                            DiandianProfile dp = DiandianProfile.fromProfile(profile);
                            if (dp != null) {
                                // Profiles whose user id matches no album are ignored.
                                DiandianAlbum album = albumMap.get(dp.getUserId());
                                if (album != null) {
                                    album.profile = dp;
                                    albums.add(album);
                                }
                            }
                        }
                        // Logs how many albums survived, for example 4/5 when one id got no
                        // profile; the shorter list is still returned.
                        if (albums.size() < ids.size()) {
                            Logger.error(TAG, albums.size() + "/" + ids.size());
                        }
                        return albums;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the profile as a nested JSON string, not an object, which is why fromJson reads it
     * back with optString. Pictures are omitted when null or empty, and a JSON error gives null.
     */
    public String toJson(){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user", userId);
            jsonObj.put("profile", profile.toJson());
            jsonObj.put("likeCount", likeCount);
            jsonObj.put("feedCount", feedCount);
            if (pictures != null && !pictures.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String picture : pictures) {
                    array.put(picture);
                }
                jsonObj.put("pictures", array);
            }
            jsonObj.put("extraInfo", extraInfo);
            jsonObj.put("isPhotoCoverReal", photoCoverReal);
            jsonObj.put("lastOfflineTime", lastOfflineTime);
            jsonObj.put("location", location);
            return jsonObj.toString();
        } catch (JSONException e) {
            Logger.error("DiandianProfile", e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for an empty string, malformed JSON or a missing or unreadable profile; absent
     * numbers become 0 and absent strings become empty through optString.
     */
    public static DiandianAlbum fromJson(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                DiandianAlbum albumData = new DiandianAlbum();
                albumData.userId = jsonObject.optLong("user");
                albumData.profile = DiandianProfile.fromJson(jsonObject.optString("profile"));
                if (albumData.profile == null) {
                    return null;
                }
                albumData.likeCount = jsonObject.optInt("likeCount");
                albumData.feedCount = jsonObject.optInt("feedCount");
                JSONArray array = jsonObject.optJSONArray("pictures");
                // An empty array leaves pictures null, which matches toJson omitting the key for
                // an empty list.
                if (array != null && array.length() > 0) {
                    albumData.pictures = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        albumData.pictures.add(array.getString(i));
                    }
                }
                albumData.extraInfo = jsonObject.optString("extraInfo");
                albumData.photoCoverReal = jsonObject.optBoolean("isPhotoCoverReal");
                albumData.lastOfflineTime = jsonObject.optLong("lastOfflineTime");
                albumData.location = jsonObject.optString("location");
                return albumData;
            } catch (JSONException e) {
                Logger.error("DianDianPromptData:", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Not static, so each cursor belongs to one album and reads that album's pictures.
     */
    public class AlbumCursor {

        private int count = 0;
        private int index = 0;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void incrementCount() {
            count++;
        }

        public void incrementIndex() {
            index++;
        }

        public void decrementIndex() {
            index--;
        }

        /**
         * With more false, returns the raw index, which can be negative or past the end. With more
         * true, clamps it to the picture list: with three pictures, -1 gives 0, 1 gives 1 and 5
         * gives 2; with no pictures it gives 0.
         */
        public int getIndex(boolean more) {
            if (more) {
                if (getPictures() != null && !getPictures().isEmpty()) {
                    if (index < 0) {
                        return 0;
                    } else if (getPictures().size() - 1 >= index) {
                        return index;
                    } else {
                        return getPictures().size() - 1;
                    }
                } else {
                    return 0;
                }
            } else {
                return index;
            }
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
