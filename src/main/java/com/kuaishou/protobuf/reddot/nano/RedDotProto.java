/*
 * Declares integer codes for two enumerations under one interface; source-level retention means
 * the annotations leave no trace at runtime, so the codes travel as plain ints.
 */
package com.kuaishou.protobuf.reddot.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RedDotProto {

  @Retention(RetentionPolicy.SOURCE)
  public @interface RedDotType {
    /**
     * Zero is an int field's default value, so an unassigned field reads as this code.
     */
    int UNKNOWN_RED_DOT_TYPE = 0;
    int INTOWN_COMMENT = 1;
    int INTOWN_COMMENT_REPLY = 2;
    int NEW_FOLLOW = 3;
    int SOCIAL_GAME_TASK = 4;
    int SOCIAL_GAME_MAILBOX = 5;
    int SOCIAL_GAME_CARD_PACKAGE = 6;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface RedDotExtParamsKey {
    int UNKNOWN_RED_DOT_EXT_PARAM = 0;
    int FANS_COUNT = 1;
  }
 
}
