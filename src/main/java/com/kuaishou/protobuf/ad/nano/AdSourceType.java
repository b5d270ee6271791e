/*
 * Int codes naming where an ad comes from, gathered as fields of an annotation, which makes each
 * one implicitly public static final; zero means an unknown source.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compilation, so tagging an int with it only aids
 * source-level checks, while the constants stay usable at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSourceType {
  int UNKNOWN_SOURCE_TYPE = 0;
  int DSP = 1;
  int ALI_BAICHUAN = 2;
  int BAIDU_MOBADS = 3;
  int FANS_TOP = 4;
  int AD_SOCIAL = 5;
  int TANX_SSP = 6;
  int MEITUAN_WAIMAI = 7;
  int GR_PHOTO = 8;
  int GR_LIVE = 9;
  int JD_ADS = 10;
  int ALI_DONGFENG = 11;
  int MERCHANT = 12;
  int NETEASE_ADS = 13;
  int TANX_DSP = 14;
  int DOMOB_DSP = 15;
  int ALI_GAME = 16;
  int IFLYTEK_DSP = 17;
  int YOUDAO_DSP = 18;
  int PINYOU_DSP = 19;
  int YOUMI_DSP = 20;
  int SANTKJ_DSP = 21;
  int ADX = 22;
  int ALI_ZHIZUAN = 23;
  /**
   * 搜狗
   */
  int SOGOU_DSP = 24;
  int FANS_TOP_LIVE = 25;
  /**
   * 苏宁
   */
  int SUNING_DSP = 26;
  /**
   * UC
   */
  int UC_DSP = 27;
  /**
   * 直行
   */
  int ZHIXING_DSP = 28;
  /**
   * 美团POI推广
   */
  int MEITUAN_POI = 29;
  /**
   * 腾讯游戏
   */
  int TECENT_GAME_DSP = 30;
  /**
   * 动态商品广告
   */
  int DPA = 31;
  /**
   * 品牌直投
   */
  int BRAND = 32;
  /**
   * Codes run without gaps from 0 up to this one, 33, the highest.
   */
  int FANS_TOP_OPERATION = 33;
}
