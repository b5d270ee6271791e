/*
 * Declares source-only integer code sets for tube logging: business types, which jump from 1 to
 * 10, and action types, with zero as unknown.
 */
package com.kuaishou.protobuf.tube.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TubeClientLogProto {

  @Retention(RetentionPolicy.SOURCE)
  @interface TubeBusinessType {

    int KUAISHOU_FEED = 0;
    int KUAISHOU_SIM = 1;
    int DORORO_FEED = 10;

  }

  @Retention(RetentionPolicy.SOURCE)
  @interface TubeActionType {

    int TUBE_ACTION_TYPE_UNKNOWN = 0;
    int SHOW = 1;
    int CLICK = 2;
    int SUBSCRIBE = 3;
    int PLAY = 4;
    int FOLLOW = 5;

  }

}
