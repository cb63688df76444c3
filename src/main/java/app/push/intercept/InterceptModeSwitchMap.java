/*
 * Maps each InterceptMode constant, by its ordinal, to a case number that a switch branches on.
 */
package app.push.intercept;

import app.push.model.InterceptMode;

/**
 * 拦截模式到 switch 分支序号的映射
 */
public final class InterceptModeSwitchMap {
    /**
     * Sized to the enum, so any constant not assigned below keeps 0.
     */
    public static final int[] $SwitchMap$app$push$model$InterceptMode = new int[InterceptMode.values().length];

    static {
        $SwitchMap$app$push$model$InterceptMode[InterceptMode.DO_NOT_INTERCEPT.ordinal()] = 1;
        $SwitchMap$app$push$model$InterceptMode[InterceptMode.INTERCEPT_AND_STOP.ordinal()] = 2;
        $SwitchMap$app$push$model$InterceptMode[InterceptMode.INTERCEPT_AND_SHOW_BY_BUSINESS.ordinal()] = 3;
    }
}
