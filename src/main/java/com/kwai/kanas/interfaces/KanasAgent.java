package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

/**
 * 用于和宿主app交互
 */
public interface KanasAgent {

    /**
     * 获取userId
     */
    String userId();

    /**
     * 获取地理位置
     */
    Location location();

    /**
     * 获得ab的配置
     */
    Map<String, String> abTestConfig();

}
