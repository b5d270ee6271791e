package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

public class KSCNN$KSHumanPoseID implements Serializable{
    public LinkedList<KSCNN$KSHumanPoseInfo> humanPoseInfos;

    /**
     * Pre-filled with KSHUMAN_JOINT_NUM invalid entries, so list position equals the KSH_ joint
     * index even before the first render.
     */
    public KSCNN$KSHumanPoseID() {
        humanPoseInfos = new LinkedList<>();
        for (int i = 0; i < KSCNN.KSHUMAN_JOINT_NUM; i++) {
            KSCNN$KSHumanPoseInfo humanPoseInfo = new KSCNN$KSHumanPoseInfo();
            humanPoseInfos.add(humanPoseInfo);
        }
    }
}
