/*
 * Gives int codes for where a share was started. They run from 0 to 15 in declaration order, with
 * no gaps or repeats.
 */
package com.kuaishou.proto.ds.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained only in source, so each caller compiles these values in as constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareSource {
    /** 未知分享来源 */
    int UNKNOWN4 = 0;
    /** 上传完成提示分享 */
    int UPLOAD_FINISH_REMIND_SHARE = 1;
    /** 作品详情分享 */
    int PHOTO_DETAIL = 2;
    /** 个人主页分享 */
    int PERSON_PROFILE = 3;
    /** 个人二维码分享 */
    int PERSON_QR_CODE = 4;
    /** 直播主播分享 */
    int LIVE_ANCHOR = 5;
    /** 直播观众分享 */
    int LIVE_AUDIENCE = 6;
    /** 标签分享 */
    int TAG_SHARE = 7;
    /** 多作品分享 */
    int MULTI_PHOTO_SHARE = 8;
    /** 多用户分享 */
    int MULTI_USER_SHARE = 9;
    /** 直播封面分享 */
    int LIVE_COVER = 10;
    /** 群二维码分享 */
    int GROUP_QR_CODE = 11;
    /** H5分享 */
    int H5_SHARE = 12;
    /** 评论分享 */
    int COMMENT_SHARE = 13;
    /** 公开群管理分享 */
    int PUBLIC_GROUP_MANAGEMENT = 14;
    /** 公开群资料页分享 */
    int PUBLIC_GROUP_PROFILE = 15;
}
