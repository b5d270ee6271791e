package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class KSCNN$KSHumanPoseInfo implements Serializable{
    public float posX;
    public float posY;
    public float posZ;
    public boolean valid;

    /**
     * Package-private constructor. Entries start invalid with zero coordinates.
     */
    KSCNN$KSHumanPoseInfo() {
        valid = false;
    }
}
