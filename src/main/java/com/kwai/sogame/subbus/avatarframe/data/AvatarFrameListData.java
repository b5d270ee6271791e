/*
 * Result of parsing an AvatarFrameListResponse: the response's new frame, its full frame list and
 * its product type, with each frame wrapped as an AvatarFrameInfo.
 */
package com.kwai.sogame.subbus.avatarframe.data;

import com.kuaishou.im.game.avatar.nano.ImGameAvatar;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class AvatarFrameListData implements PbParser {

    private AvatarFrameInfo newFrame;

    private List<AvatarFrameInfo> frames;

    private int productType;

    public AvatarFrameInfo getNewFrame() {
        return newFrame;
    }

    public List<AvatarFrameInfo> getFrames() {
        return frames;
    }

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    /**
     * Fills this instance and returns it when the first argument is an AvatarFrameListResponse;
     * otherwise it returns null and leaves the fields untouched.
     */
    public AvatarFrameListData parseResponse(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameAvatar.AvatarFrameListResponse) {
                ImGameAvatar.AvatarFrameListResponse response = (ImGameAvatar.AvatarFrameListResponse) objects[0];
                productType = response.productType;
                // newFrame stays null when the response has none.
                if (response.newAvatarFrame != null) {
                    newFrame = new AvatarFrameInfo(response.newAvatarFrame);
                }
                // frames stays null, not empty, when the response carries no frames, so callers of
                // getFrames must check for null.
                if (response.avatarFrame != null && response.avatarFrame.length > 0) {
                    frames = new ArrayList<>();
                    AvatarFrameInfo item;
                    // The response's order is kept: each protobuf frame becomes one
                    // AvatarFrameInfo appended in turn.
                    for (ImGameAvatar.AvatarFrame avatarFrame : response.avatarFrame) {
                        item = new AvatarFrameInfo(avatarFrame);
                        frames.add(item);
                    }
                }
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<AvatarFrameListData> parsePbArray(Object... objects) {
        return null;
    }

}
