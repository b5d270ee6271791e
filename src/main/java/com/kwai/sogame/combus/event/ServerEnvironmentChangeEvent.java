package com.kwai.sogame.combus.event;

import com.kwai.chat.components.myannotation.MyKeep;

/**
 * 切换环境
 */
@MyKeep
public class ServerEnvironmentChangeEvent {

}
