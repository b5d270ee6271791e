/*
 * Converts profile-relation protobuf messages into ProfileRelation objects, each pairing a
 * relation code with a ProfileCore. parsePbArray takes a batch relation response as its first
 * argument and builds one object per entry through the proto constructor. That constructor copies
 * the nested core profile fields into a new ProfileCore.
 */
package com.kwai.sogame.combus.relation.profile.data;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ProfileRelation implements PbParser<ProfileRelation> {

    private int relation;
    private ProfileCore core;

    @Override
    public ProfileRelation parsePb(Object[] data) {
        return parseRelation(data);
    }

    public ProfileRelation() {
    }

    /**
     * Walks three nesting levels. The outer message gives the relation code, the middle one the
     * uid and remark, and the innermost one the display fields. A null outer message leaves
     * relation 0 and core null. A null middle level leaves core null. A null innermost level
     * leaves only uid and remark set.
     */
    public ProfileRelation(ImGameProfile.CoreProfileRelation coreProfile) {
        if (coreProfile != null) {
            relation = coreProfile.relation;
            if (coreProfile.coreProfile != null) {
                core = new ProfileCore();
                core.setUid(coreProfile.coreProfile.user.uid);
                core.setRemark(coreProfile.coreProfile.remark);
                if (coreProfile.coreProfile.coreProfile != null) {
                    core.setNickname(coreProfile.coreProfile.coreProfile.name);
                    core.setBirthday(coreProfile.coreProfile.coreProfile.birthday);
                    core.setAvatar(coreProfile.coreProfile.coreProfile.avatar);
                    core.setGender(coreProfile.coreProfile.coreProfile.gender);
                    core.setAccountType(UserProfile.orFlags(coreProfile.coreProfile.coreProfile.userAccountType));
                    core.setUserTitle(new UserTitle(coreProfile.coreProfile.coreProfile.userTitle));
                    core.setAvatarFrame(coreProfile.coreProfile.coreProfile.avatarFrame);
                    core.setUserLevel(coreProfile.coreProfile.coreProfile.userLevel);
                    // Only the first medal image is kept; a null or empty array leaves the medal
                    // unset.
                    if (coreProfile.coreProfile.coreProfile.usingMedalImg != null && coreProfile.coreProfile.coreProfile.usingMedalImg.length >= 1) {
                        core.setMedalImg(coreProfile.coreProfile.coreProfile.usingMedalImg[0]);
                    }
                }
            }
        }
    }

    public int getRelation() {
        return relation;
    }

    public ProfileCore getCore() {
        return core;
    }

    @Override
    public ArrayList<ProfileRelation> parsePbArray(Object... data) {
        // No argument, or a first argument that is not a batch relation response, gives null
        // rather than an empty list, and extra arguments are ignored. Entries keep the response
        // order, and a null entry still yields an object with relation 0 and no core.
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameProfile.ProfileBatchRelationResponse) {
            ImGameProfile.ProfileBatchRelationResponse response = (ImGameProfile.ProfileBatchRelationResponse) data[0];
            ArrayList<ProfileRelation> relations = new ArrayList<>(response.coreProfileRelation.length);
            for (ImGameProfile.CoreProfileRelation coreProfile : response.coreProfileRelation) {
                relations.add(new ProfileRelation(coreProfile));
            }
            return relations;
        } else {
            return null;
        }
    }

    public ProfileRelation parseRelation(Object... data) {
        return null;
    }
}
