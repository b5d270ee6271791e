/*
 * Declares source-only integer constants for tag action types, with zero reserved for the unknown
 * action.
 */
package com.kuaishou.protobuf.tag.log.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RealTimeTagClientLogProto {

  @Retention(RetentionPolicy.SOURCE)
  @interface TagActionType {

    int TAG_ACTION_TYPE_UNKNOWN = 0;
    int TAG_CLICK = 1;
    int PHOTO_CLICK = 2;

    int MORE_TAG_BUTTON_CLICK = 3;

  }
}
