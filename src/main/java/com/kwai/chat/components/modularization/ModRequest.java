package com.kwai.chat.components.modularization;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 组件间的消息
 */
public class ModRequest {
    /**
     * Pool size; must stay a power of two because obtain masks the counter with MAX_LENGHT - 1.
     */
    static final int MAX_LENGHT = 32;//预期的同时并发量
    static final int RESET_MAX_NUM = 512;//重置的阀值
    static volatile ModRequest[] sTable = new ModRequest[MAX_LENGHT];

    static AtomicInteger sIndex = new AtomicInteger(0);
    protected final AtomicBoolean isIdle = new AtomicBoolean(true);
    protected final HashMap<String, String> dataMap = new HashMap<>();
    protected String actionName;
    protected String providerName;
    protected Object dataObject;

    private ModRequest() {
    }

    public String getProviderName() {
        return providerName;
    }

    public String getActionName() {
        return actionName;
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    public String getJsonData() {
        // The JSON payload shares dataMap under this key, so data() with the same key overwrites
        // it, and the JSON also appears in getDataMap().
        return dataMap.get("m_r_j_d");
    }

    /**
     * Clearing keeps the pooled request from holding the object after routing.
     */
    public Object getAndClearDataObject() {
        Object tempData = dataObject;
        dataObject = null;
        return tempData;
    }

    /**
     * 设置 providerName
     *
     * @param providerName
     * @return this itself
     */
    public ModRequest provider(String providerName) {
        this.providerName = providerName;
        return this;
    }

    /**
     * 设置 action name
     *
     * @param actionName
     * @return this itself
     */
    public ModRequest action(String actionName) {
        this.actionName = actionName;
        return this;
    }

    /**
     * 设置普通数据
     *
     * @param key   key
     * @param value data
     * @return this itself
     */
    public ModRequest data(String key, String value) {
        dataMap.put(key, value);
        return this;
    }

    /**
     * 设置json payload
     *
     * @param json json data
     * @return this itself
     */
    public ModRequest jsonData(String json) {
        dataMap.put("m_r_j_d", json);
        return this;
    }

    /**
     * 添加MAP数据
     *
     * @param map data map
     * @return this itself
     */
    public ModRequest dataMap(HashMap<String, String> map) {
        if (map != null) {
            dataMap.putAll(map);
        }
        return this;
    }

    /**
     * 添加数据对象
     *
     * @param object data object
     * @return this itself
     */
    public ModRequest dataObject(Object object) {
        dataObject = object;
        return this;
    }

    /**
     * 使当前request处于IDEL状态
     *
     * @return this itself
     */
    public ModRequest idle() {
        isIdle.set(true);
        return this;
    }

    /**
     * 执行路由
     *
     * @return the action result
     */
    public ModActionResult route() {
        return ModRouterCenter.route(this);
    }


    private ModRequest reset() {
        dataMap.clear();
        providerName = null;
        actionName = null;
        dataObject = null;
        return this;
    }

    public static ModRequest obtain() {
        return obtain(0, 0);
    }

    /**
     * 获取 MOD request
     *
     * @param retryCnt retry times
     * @return ModRequest object
     */
    public static ModRequest obtain(int retryCnt, int totalCnt) {
        // The counter is pulled back to 0 once it passes 512; the CAS fails if another thread
        // moved it meanwhile, so past 1024 it is forced back.
        int add = sIndex.getAndIncrement();
        if (add > RESET_MAX_NUM) {
            sIndex.compareAndSet(add, 0);
            if (add > 2 * RESET_MAX_NUM) sIndex.set(0);
        }
        // Maps the counter onto a slot, e.g. 37 & 31 = 5.
        int index = add & (MAX_LENGHT - 1);
        ModRequest mr = sTable[index];
        if (mr == null) {//槽位为空时新建并放入
            mr = new ModRequest();
            mr.isIdle.set(false);
            sTable[index] = mr;
            return mr;
        }
        if (mr.isIdle.compareAndSet(true, false)) {//复用空闲的request
            return mr.reset();
        }
        // obtain() passes totalCnt 0 and never retries; once retries are used up, a new request
        // outside the pool is returned.
        if (totalCnt > 0 && retryCnt < totalCnt)
            return obtain(retryCnt + 1, totalCnt);
        mr = new ModRequest();
        return mr;
    }
}
