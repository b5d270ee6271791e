/*
 * Lists the integer music type codes 0 to 11 as constants on an annotation that is kept only in
 * source.
 */
package com.kuaishou.protobuf.music.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MusicProto {

  @Retention(RetentionPolicy.SOURCE)
  @interface MusicType {
    int UNKNOWN_TYPE = 0;
    int KUWO = 1;
    int KARA = 2;
    int LIP = 3;
    int BGM_LOCAL = 4;
    int BAIDU = 5;
    int DEVICE_LOCAL = 6;
    int ORIGINAL = 7;
    int COVER = 8;
    int PHOTO_SOUND_TRACK = 9;
    int OVERSEA_UGS = 10;
    int TME = 11;
  }
}
