package com.kwai.sogame.subbus.kssync.data;

//头部信息
public class KsSyncHeaderInfo {

    /**
     * Plain holder; fields stay null until the caller fills them.
     */
    public String nickName;//用户昵称
    public String headerUrl;//用户头像
    public String des;//描述信息
}
