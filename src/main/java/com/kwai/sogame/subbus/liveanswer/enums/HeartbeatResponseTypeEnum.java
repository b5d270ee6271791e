package com.kwai.sogame.subbus.liveanswer.enums;

/**
 * 心跳返回类型
 */
public class HeartbeatResponseTypeEnum {
}
