/*
 * Declares four groups of integer codes used in search client logging: the page a search came
 * from, the kind of result item, the user action, and the kind of suggestion item. Each group sits
 * in an annotation with source retention, so the codes compile to plain int constants.
 */
package com.kuaishou.protobuf.search.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SearchClientLogProto {

  /**
   * SOURCE retention keeps this annotation out of class files, so it can only mark int parameters
   * or fields for source-level checks.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchFromPage {
    int UNKNOWN_PAGE = 0;
    int USER_INPUT = 1;
    int SUGGESTION = 2;
    int CORRECTION = 3;
    int HISTORY = 4;
    int TRENDING = 5;
    int TRENDING_PORTAL = 6;
    int MANUAL_REFRESH = 7;
    int PLACEHOLDER = 8;
    int HOME_PAGE_PRESET_TRENDING = 9;
    /**
     * Codes run consecutively from 0 to 10 with no gaps.
     */
    int HOME_PAGE_TRENDING = 10;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchItemType {
    int UNKNOWN_SEARCH_ITEM = 0;
    int USER = 1;
    int TEXT_TAG = 2;
    int MMU_TAG = 3;
    int MUSIC = 4;
    int PHOTO = 5;
    int LIVE_STREAM = 6;
    int MUSIC_ARTIST = 7;
    /**
     * Item codes run from 0 to 8 with no gaps.
     */
    int GROUP_CHAT = 8;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchActionType {
    int UNKNOWN_SEARCH_ACTION = 0;
    int CLICK = 1;
    int FOLLOW = 2;
    int LIKE = 3;
    int CLICK_USER_MORE = 4;
    int CLICK_USER_TAB = 5;
    int CLICK_TAG_MORE = 6;
    int CLICK_TAG_TAB = 7;
    int CLICK_COMBO_TAB = 8;
    int CLICK_FEED_TAB = 9;
    int CLICK_MORE = 10;
    int SHOW = 11;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchSugItemType {
    /**
     * Zero is the default int value, so an unset field reads as the unknown code.
     */
    int UNKNOWN_SUG_ITEM = 0;
    int QUERY = 1;
    int BIGV = 2;
    int USER_FOLLOW = 3;
    int CONTACT = 4;
    int QQ_FRIEND = 5;
  }
}
