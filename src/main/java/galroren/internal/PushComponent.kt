package galroren.internal

/**
 * 标记接口
 */
public interface PushComponent
