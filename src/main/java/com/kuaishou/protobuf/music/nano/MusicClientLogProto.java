/*
 * Groups the int codes for a music client log into two annotation types. Both are kept only in
 * source, so code that uses the constants compiles them in as plain ints.
 */
package com.kuaishou.protobuf.music.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MusicClientLogProto {

  @Retention(RetentionPolicy.SOURCE)
  @interface MusicActionType {
    /**
     * 未知类型
     */
    int MUSIC_ACTION_TYPE_UNKNOWN = 0;
    /**
     * 显示点击该音乐
     */
    int CLICK = 1;
    /**
     * 显示用户确认使用该音乐
     */
    int CONFIRM = 2;
    /**
     * 显示点击音乐分类
     */
    int CLICK_TAG = 3;
    /**
     * 显示用户点击收藏音乐
     */
    int COLLECT = 4;
  }

  @Retention(RetentionPolicy.SOURCE)
  @interface BusinessType {
    int CLOUD = 0;
    int KARAOKE = 1;
    int PLAY_SCRIPT = 2;
    int KARAOKE_DUET = 3;
    int CLOUD_SEARCH = 4;
    int RINGTONE = 5;
    /**
     * No code 6 is defined, so LIVE_KARAOKE follows RINGTONE (5) with 7.
     */
    int LIVE_KARAOKE = 7;
    int LIVE_CLOUD = 8;
    int TUBE = 9;
    int TAG_SIM_MUSIC = 10;
    /**
     * 编辑页
     */
    int EDIT_PAGE = 11;
    int STORY = 12;
    int KUAIYING = 13;
  }
}
