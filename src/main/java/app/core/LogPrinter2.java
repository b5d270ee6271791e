package app.core;

/**
 * 渠道Log接口
 */
public interface LogPrinter2 {
    /**
     * 打印Log
     * @param priority 优先级
     */
    public int println(int priority, String tag, String msg);
}
