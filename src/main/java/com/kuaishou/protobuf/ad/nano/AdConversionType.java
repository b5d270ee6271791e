/*
 * Int codes for how an ad converts, kept in a source-retained annotation; zero marks an unknown
 * type.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdConversionType {
  int UNKNOWN_CONVERSION_TYPE = 0;
  int APP_DOWNLOAD = 1;
  int OPEN_HTML5 = 2;
  int OPEN_HTML5_JS_TAOBAO = 3;
  int APP_ADVANCE = 4;
  /**
   * 话题
   */
  int CONVERSION_TOPIC = 5;
}
