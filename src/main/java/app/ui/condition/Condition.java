package app.ui.condition;

/**
 * 前置条件
 */
public interface Condition {
    /**
     * 判断是否应该阻断当前的事件
     * @param updated 更新标记
     * @return 是否阻断
     */
    boolean shouldBlock(int updated);
}
