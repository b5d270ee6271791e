/*
 * Holds the result of an avatar frame list reply: the shop type, the frame in use and the
 * available frames. parsePb fills these fields on this same instance and returns it, so the
 * getters return null or zero until a parse succeeds.
 */
package com.kwai.sogame.subbus.avatarframe.data;

import com.kuaishou.im.game.avatar.nano.ImGameAvatar;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class AvatarFrameData implements IPBParse<AvatarFrameData> {

    /**
     * 当前使用的头像框
     */
    private AvatarFrameInfo mNewAvatarFrame;

    /**
     * 头像框列表
     */
    private List<AvatarFrameInfo> mAvatarFrameList;

    /**
     * 商城类型
     */
    private int mMallType;

    public int getMallType() {
        return mMallType;
    }

    public AvatarFrameInfo getNewAvatarFrame() {
        return mNewAvatarFrame;
    }

    public List<AvatarFrameInfo> getAvatarFrameList() {
        return mAvatarFrameList;
    }


    @Override
    public AvatarFrameData parsePb(Object... params) {
        // No params, or a first param that is not an AvatarFrameListResponse, yields null and
        // leaves the fields untouched.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameAvatar.AvatarFrameListResponse) {
            ImGameAvatar.AvatarFrameListResponse response = (ImGameAvatar.AvatarFrameListResponse) params[0];

            mMallType = response.productType;

            //解析当前使用的头像框
            if (response.newAvatarFrame != null) {
                mNewAvatarFrame = new AvatarFrameInfo(response.newAvatarFrame);
            }

            //解析头像框列表
            if (response.avatarFrame != null && response.avatarFrame.length > 0) {
                mAvatarFrameList = new ArrayList<AvatarFrameInfo>();
                for (ImGameAvatar.AvatarFrame avatarFrame : response.avatarFrame) {
                    AvatarFrameInfo avatarFrameInfo = new AvatarFrameInfo(avatarFrame);
                    mAvatarFrameList.add(avatarFrameInfo);
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<AvatarFrameData> parsePbArray(Object... params) {
        // Only single-object parsing is supported here; this method always returns null.
        return null;
    }

}
