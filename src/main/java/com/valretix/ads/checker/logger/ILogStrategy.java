package com.valretix.ads.checker.logger;

import java.util.List;

/**
 * 日志保存策略
 */
public interface ILogStrategy {
    /**
     * 添加日志到持久化
     */
    void addLog(String log);

    /**
     * 获取全部日志
     */
    List<String> getLogs();

    /**
     * 清空日志
     */
    void clear();
}
