/*
 * Event that groups user id lists under integer keys such as KEY_FOLLOW and KEY_FAN.
 */
package app.core;

import android.util.SparseArray;

import java.util.List;

/**
 * 用户列表事件
 * 
 *
 */
public class ProfileListEvent {

    /**
     * 关注
     */
    public static final int KEY_FOLLOW = 0;
    /**
     * 粉丝
     */
    public static final int KEY_FAN = 1;

    /**
     * The empty default is replaced by the constructor argument, which may be null.
     */
    private SparseArray<List<Long>> idsByType = new SparseArray<>();

    public ProfileListEvent(SparseArray<List<Long>> idsByType) {
        this.idsByType = idsByType;
    }

    public SparseArray<List<Long>> getIdsByType() {
        return idsByType;
    }
}
